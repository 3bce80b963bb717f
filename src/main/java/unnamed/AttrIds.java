package unnamed;

final class AttrIds {
    public static final int[] attrIds = new int[]{16842755, 16842960, 16842961};
}
