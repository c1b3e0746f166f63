package com.meituan.robust;

/**
 * Stand-in for the hot-fix library's redirect (the library is not served): a patch that may take
 * over a method of the class whose changeQuickRedirect field holds it.
 */
public interface ChangeQuickRedirect {
    /** Whether this patch handles the method, named as "onCreate(Bundle)". */
    boolean handles(String methodSignature, Object[] args);

    /** Runs the patched method in place of the original and returns its result. */
    Object dispatch(String methodSignature, Object target, Object[] args);
}
