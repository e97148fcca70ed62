/*
 * Loading the class passes CharSeparators for ':' and '*' to SeparatorFactory.create once, in the
 * static initializer. Creating an instance makes no further call to SeparatorFactory.
 */
package app.ads;

import java.util.ArrayList;

public final class TokenSeparators {
    static {
        CharSeparator separator1 = new CharSeparator(':');
        SeparatorFactory.create(separator1);
        CharSeparator separator2 = new CharSeparator('*');
        SeparatorFactory.create(separator2);
    }

    public TokenSeparators() {
        ArrayList arrayList = new ArrayList();
    }
}
