/*
 * Holds an empty marker annotation kept only in source, dropped at compile.
 */
package com.coder.mario.android.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AlgorithmUtil {


    @Retention(RetentionPolicy.SOURCE)
    public @interface Algorithm {
    }


}
