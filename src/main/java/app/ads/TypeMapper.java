package app.ads;

/**
 * Maps a type code to its output value.
 */
public final class TypeMapper {
    public final int type;

    public TypeMapper(TypeSpec type2) {
        this.type = type2.type;
    }
    public TypeMapper(int type) {
        this.type = type;
    }

    /**
     * Returns the value for the type code, or 0 when the code is not mapped.
     */
    public int mapValue() {
        switch (type) {
            case 2:
                return 10;
            case 5:
                return 11;
            case 29:
                return 12;
            case 42:
                return 16;
            case 22:
                return 1073741824;
            case 23:
                return 15;
            default:
                break;
        }

        return 0;
    }

}
