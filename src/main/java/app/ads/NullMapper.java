package app.ads;

import java.util.List;

public final class NullMapper implements Transformer {
    public static final NullMapper INSTANCE = new NullMapper();

    @Override
    public final Object apply(Object p) {
        String str = (String) p;
        // touches NameLists so that its class is initialized
        List list = NameLists.ENTRIES;
        return null;
    }
}
