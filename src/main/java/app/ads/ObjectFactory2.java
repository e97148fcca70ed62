/*
 * Supplies an object on each get call, with its kind chosen by the type code given at
 * construction.
 */
package app.ads;

public final class ObjectFactory2 implements ParamsSupplier {
    public final int type;

    public ObjectFactory2(int i) {
        this.type = i;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return new CheckUtils();
            case 1:
                return Strings.decodeString("");
            case 2:
                return new Size3(19, 20, 1008);
            case 3:
                return new ViewUtils();
            // Any code outside 0 to 3, including a negative one, yields a new Holder3.
            default:
                return new Holder3();
        }
    }
}
