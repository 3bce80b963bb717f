package jp.quatenex.gallery.android.media;

/**
 * 真偽値を保持する。<br>
 * BooleanとByteでは用途に応じ保持できないので作成<br>
 * Booleanは値Object 疑似boolean判定しやすく<br>
 * ByteはDBに保存しやすく
 */
public enum PseudoBoolean
{
    /**
     * TRUE is stored as 1 and FALSE as 0.
     */
    TRUE((byte) 1, true), FALSE((byte) 0, false);

    /**
     * 保持 boolean
     */
    private boolean booleanValue;
    /**
     * 保持 byteValue
     */
    private byte byteValue;

    /**
     * コンストラクタ
     * 
     * @param byteValue
     * @param booleanValue
     */
    private PseudoBoolean(byte byteValue, boolean booleanValue)
    {
        this.byteValue = byteValue;
        this.booleanValue = booleanValue;
    }

    /**
     * byteValue getter
     * 
     * @return byte
     */
    public final byte getByteValue()
    {
        return byteValue;
    }

    /**
     * booleanValue getter
     * 
     * @return boolean
     */
    public final boolean getBooleanValue()
    {
        return booleanValue;
    }

    public final boolean equals(boolean booleanValue)
    {
        // This parses as (a == b) == true, so it returns whether this constant's value equals the
        // argument.
        if (this.getBooleanValue() == booleanValue == true)
        {
            return true;
        }
        return false;
    }

    /**
     * Any nonzero byte counts as true; returns whether that matches this constant's value.
     */
    public final boolean equals(byte byteValue)
    {
        if (byteValue == 0)
        {
            return !this.booleanValue;
        }
        return this.booleanValue;
    }

    /**
     * byteをboolean型に直して返す<br>
     * 利点 ``自分で判定しなくてもよい``
     * 
     * @param byteValue
     * @return boolean
     */
    public static boolean toBoolean(byte byteValue)
    {
        return toPseudoBoolean(byteValue).getBooleanValue();
    }

    /**
     * booleanをbyte型に直して返す<br>
     * 
     * @param booleanValue
     * @return byte
     */
    public static byte toByte(boolean booleanValue)
    {
        return toPseudoBoolean(booleanValue).getByteValue();
    }

    /**
     * byte→enum PseudoBooleanに変換 <br>
     * 主な用途は``コード上でByteとBoolean値が混在する時``
     * 
     * @param byteValue
     * @return enum PseudoBoolean
     */
    public static PseudoBoolean toPseudoBoolean(byte byteValue)
    {
        // Any nonzero byte maps to TRUE, so both 2 and -1 read as true.
        if (TRUE.equals(byteValue) == true)
        {
            return PseudoBoolean.TRUE;
        }
        else
        {
            return PseudoBoolean.FALSE;
        }
    }

    /**
     * boolean → enum PseudoBooleanに変換
     * 
     * @param booleanValue
     * @return enum PseudoBoolean
     */
    public static PseudoBoolean toPseudoBoolean(boolean booleanValue)
    {
        if (TRUE.equals(booleanValue) == true)
        {
            return PseudoBoolean.TRUE;
        }
        else
        {
            return PseudoBoolean.FALSE;
        }
    }
}
