package com.meituan.robust;

/**
 * Stand-in for the hot-fix library's entry point: a patched method asks it first whether a
 * redirect takes the call over.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodSignature, Class[] paramTypes,
                                         Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.handles(methodSignature, args)) {
            result.isSupported = true;
            result.result = redirect.dispatch(methodSignature, isStatic ? null : target, args);
        }
        return result;
    }
}
