package ipc.loader;

import app.measurement.StringDecoder;

import dalvik.system.PathClassLoader;

public final class IsolatingClassLoader extends PathClassLoader {
    public IsolatingClassLoader(String str, ClassLoader classLoader) {
        super(str, classLoader);
    }

    // Tries this loader's own path first, except for the two excluded prefixes.
    @Override
    public final Class loadClass(String str, boolean z) throws ClassNotFoundException {
        if (!(str.startsWith(StringDecoder.decodeString("")) || str.startsWith(StringDecoder.decodeString("")))) {
            try {
                return findClass(str);
            } catch (ClassNotFoundException unused) {
            }
        }
        return super.loadClass(str, z);
    }
}
