/*
 * Hosts a search box that searches either movies or cinemas, depending on the from_type extra, and
 * shows results in a list fragment inside the content frame. Typing toggles a clear icon. Both the
 * keyboard action and the search button pass the entered text to search, which routes by fromType.
 * The first search creates the fragment with key and type arguments and tags it with its class
 * name. Later searches find it by that tag and update it in place instead of adding another.
 */
package com.yr.sp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yr.appdata.R;
import com.yr.appdata.ToastUtil;
import com.yr.sp.ui.fragment.CinemaListFragment;
import com.yr.sp.ui.fragment.MovieListFragment;

public class MovieSearchActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.delete_image)
    ImageView deleteImage;

    /*** 搜索来源：1 电影，2 影城 */
    private int fromType;
    /**
     * Passed to the list fragments as their type; no line in this class changes it, so it stays 1.
     */
    private int searchType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_activity_search;
    }

    @Override
    protected void initView() {
        // Runs for any editor action, not only search. Returning false leaves the action's default
        // handling in place.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if(!TextUtils.isEmpty(v.getText())){
                search(v.getText().toString());
            }else{
                ToastUtil.show(this, "请输入关键词");
            }
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while there is text. Emptying the box by any means,
                // including the setText in onDelete, hides it again.
                if(s != null && !TextUtils.isEmpty(s.toString())){
                    deleteImage.setVisibility(View.VISIBLE);
                }else{
                    deleteImage.setVisibility(View.GONE);
                }
            }
        });
        // A missing extra gives -1, which, like any value other than 1 or 2, keeps the layout's
        // hint and makes search do nothing.
        fromType = getIntent().getIntExtra("from_type", -1);
        if(fromType == 1)
            searchEt.setHint(R.string.search_movie);
        else if(fromType == 2)
            searchEt.setHint(R.string.search_cinema);
    }

    @OnClick(R.id.back_layout)
    void OnBack(View v) {
        onBackPressed();
    }

    @OnClick(R.id.search)
    void toSearch(View v) {
        if (TextUtils.isEmpty(searchEt.getText().toString())) {
            ToastUtil.show(this, "请输入关键词");
        } else {
            search(searchEt.getText().toString());
        }
    }

    /**
     * Example: with fromType 2 and key "star", searchCinema runs; with fromType -1 the key is
     * dropped without any message.
     */
    private void search(String key) {
        if (fromType == 1) {
            searchMovie(key);
        } else if (fromType == 2) {
            searchCinema(key);
        }
    }

    private void searchMovie(String key) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Finds the fragment from an earlier search by the class-name tag used in replace below.
        // The reused fragment gets the new key and refreshes, and the method returns before
        // hideKeyboard.
        Fragment fragment = fm.findFragmentByTag(MovieListFragment.class.getName());
        if (fragment != null) {
            MovieListFragment listFragment = (MovieListFragment) fragment;
            listFragment.setType(searchType);
            listFragment.setKey(key);
            listFragment.updateView();
            return;
        }
        // First search: for key "star" the argument bundle holds key="star" and type=1.
        fragment = new MovieListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putInt("type", searchType);
        fragment.setArguments(bundle);
        ft.replace(R.id.content, fragment, MovieListFragment.class.getName());
        // Lets the replace run even after the activity's state has been saved; the change may then
        // be missing if the activity is recreated.
        ft.commitAllowingStateLoss();

        hideKeyboard();
    }

    private void searchCinema(String key) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Same reuse-by-tag path as searchMovie, but the existing cinema list is refreshed through
        // setupEmptyView.
        Fragment fragment = fm.findFragmentByTag(CinemaListFragment.class.getName());
        if (fragment != null) {
            CinemaListFragment listFragment = (CinemaListFragment) fragment;
            listFragment.setType(searchType);
            listFragment.setKey(key);
            listFragment.setupEmptyView();
            return;
        }
        fragment = new CinemaListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putInt("type", searchType);
        fragment.setArguments(bundle);
        ft.replace(R.id.content, fragment, CinemaListFragment.class.getName());
        ft.commitAllowingStateLoss();

        hideKeyboard();
    }

    private void hideKeyboard(){
        // peekDecorView returns null until the window's decor exists; in that case there is no
        // window token and nothing to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.delete_image)
    void onDelete(View v) {
        // Skips setText when the box is already empty.
        if (!TextUtils.isEmpty(searchEt.getText())) {
            searchEt.setText("");
            deleteImage.setVisibility(View.GONE);
        }
    }
}
