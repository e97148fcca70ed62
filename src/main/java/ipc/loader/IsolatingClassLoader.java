/*
 * PathClassLoader that looks for most classes on its own dex path before asking its parent, and
 * falls back to the parent when it cannot find them.
 */
package ipc.loader;

import app.measurement.StringDecoder;

import dalvik.system.PathClassLoader;

public final class IsolatingClassLoader extends PathClassLoader {
    public IsolatingClassLoader(String dexPath, ClassLoader parent) {
        super(dexPath, parent);
    }

    // Tries this loader's own path first, except for the two excluded prefixes.
    @Override
    public final Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!(name.startsWith(StringDecoder.decodeString("")) || name.startsWith(StringDecoder.decodeString("")))) {
            try {
                // findClass bypasses the parent; if it fails, the usual parent-first lookup runs,
                // and the two prefixes always take that route.
                return findClass(name);
            } catch (ClassNotFoundException unused) {
            }
        }
        return super.loadClass(name, resolve);
    }
}
