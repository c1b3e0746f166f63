package com.meituan.robust;

/**
 * Stand-in for the hot-fix library's result of PatchProxy.proxy.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
