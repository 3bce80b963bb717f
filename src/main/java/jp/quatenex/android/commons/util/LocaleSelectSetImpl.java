/*
 * Tracks two states for each LocaleFlag, supported and set, in boolean arrays indexed by ordinal,
 * plus an optional default. set accepts only supported flags, and removing support also unsets a
 * flag, so every set flag stays supported. Every path that unsets the default's flag also clears
 * the default. selectFlag resolves a Locale through LocaleFlag.getInstance and falls back first to
 * the default, then to the first set flag. Nothing is synchronized, so one instance must not be
 * changed from several threads at once.
 */
package jp.quatenex.android.commons.util;

import java.util.Locale;

import jp.quatenex.android.commons.annotation.NotThreadSafe;

/**
 * 指定LocaleをArrayを利用して管理した場合の実装クラスです。
 * 
 */
@NotThreadSafe
public class LocaleSelectSetImpl implements LocaleSelectSet {

    /**
     * Indexed by LocaleFlag.ordinal(). The size comes from LocaleFlag.values(), so every constant
     * has a slot.
     */
    protected final boolean[] supportedFlags;
    
    /**
     * A true entry marks a flag that selectFlag may return. Every method here keeps an entry true
     * only where supportedFlags is also true.
     */
    protected final boolean[] setFlags;
    
    /**
     * May be null after unset, unsetAll, unsetSupported or unsetSupportedAll. selectFlag then uses
     * the first set flag.
     */
    protected LocaleFlag defaultFlag;
    
    public LocaleSelectSetImpl() {
        int size = LocaleFlag.values().length;
        supportedFlags = new boolean[size];
        setFlags = new boolean[size];
        init();
    }
    
    /**
     * Copy constructor. It takes the array size from the source and copies the arrays and the
     * default into new arrays, so later changes to either instance do not affect the other.
     */
    public LocaleSelectSetImpl(LocaleSelectSetImpl sourceImpl) {
        int size = sourceImpl.supportedFlags.length;
        supportedFlags = new boolean[size];
        setFlags = new boolean[size];
        clone(sourceImpl);
    }

    /**
     * 全てのLocaleをサポート・設定状態にし、defaultを「en」にします。
     */
    protected void init() {
        // Initial state: every flag supported and set, with default en, so selectFlag cannot throw
        // until flags are removed.
        for (int i = 0; i < supportedFlags.length; i++) {
            supportedFlags[i] = true;
            setFlags[i] = true;
        }
        defaultFlag = LocaleFlag.en;
    }
    
    protected void clone(LocaleSelectSetImpl sourceImpl) {
        int size = supportedFlags.length;
        System.arraycopy(sourceImpl.supportedFlags, 0, supportedFlags, 0, size);
        System.arraycopy(sourceImpl.setFlags, 0, setFlags, 0, size);
        defaultFlag = sourceImpl.defaultFlag;
    }

    @Override
    public LocaleFlag getDefault() {
        return defaultFlag;
    }

    @Override
    public boolean isSet(LocaleFlag localeFlag) {
        if (localeFlag == null) {
            return false;
        }
        return setFlags[localeFlag.ordinal()];
    }
    
    @Override
    public boolean isSupported(LocaleFlag localeFlag) {
        if (localeFlag == null) {
            return false;
        }
        return supportedFlags[localeFlag.ordinal()];
    }

    /**
     * localeFlagで指定した言語を設定します。
     * 
     * @param localeFlag 設定する言語
     * @throws NotSupportedLocaleException サポート外のLocaleFlagが指定されているとき
     */
    @Override
    public void set(LocaleFlag... localeFlag) throws NotSupportedLocaleException {
        // Null or empty varargs are rejected, and a null element throws NullPointerException at
        // ordinal(). Flags before an unsupported one stay set: set(ja, th) with th unsupported
        // sets ja and then throws.
        if (localeFlag == null || localeFlag.length == 0) {
            throw new IllegalArgumentException("localeFlag is empty.");
        }
        
        for (LocaleFlag t : localeFlag) {
            int index = t.ordinal();
            if (!supportedFlags[index]) {
                throw new NotSupportedLocaleException(t + " isn't supported.");
            }
            setFlags[index] = true;
        }
    }
    
    @Override
    public void setAll() {
        for (int i = 0; i < setFlags.length; i++) {
            // Makes the set state equal the supported state: each supported flag becomes set and
            // each unsupported flag becomes unset.
            setFlags[i] = supportedFlags[i];
        }
    }
    
    /**
     * defaultの言語を設定します。<br />
     * 指定するLocaleFlagは「LocaleSelector.isSet」相当の状態である必要があります。
     * 
     * @param localeFlag defaultの言語
     * @throws NotSupportedLocaleException localeFlagに設定されていないLocaleFlagが指定されているとき
     */
    @Override
    public void setDefault(LocaleFlag localeFlag) throws NotSupportedLocaleException {
        if (localeFlag == null) {
            throw new NullPointerException("localeFlag is null.");
        }
        // The default must currently be set, not merely supported.
        if (!setFlags[localeFlag.ordinal()]) {
            throw new NotSupportedLocaleException(localeFlag + " isn't supported.");
        }
        this.defaultFlag = localeFlag;
    }
    
    @Override
    public void setSupported(LocaleFlag... localeFlag) {
        if (localeFlag == null || localeFlag.length == 0) {
            throw new IllegalArgumentException("localeFlag is empty.");
        }
        
        for (LocaleFlag t : localeFlag) {
            // Only support is added; the flag does not become set until set or setAll is called.
            supportedFlags[t.ordinal()] = true;
        }
    }
    
    @Override
    public void setSupportedAll() {
        for (int i = 0; i < supportedFlags.length; i++) {
            supportedFlags[i] = true;
        }
    }
    
    /**
     * selectFlag(Locale)で選ばれたLocaleFlagのLocaleを返却します。
     */
    @Override
    public Locale select(Locale locale) {
        // Throws the same RuntimeException as selectFlag when no flag is set.
        return selectFlag(locale).locale;
    }

    /**
     * 指定localeに適したlocaleFlagを返却します。<br/>
     * <br/>
     * (例. 指定locale=ja, supported=[ja,ko] => ja)<br/>
     * (例. 指定locale=fr, supported=[ja,ko], default=ja => ja)<bR/>
     * <br/>
     * 設定されたLocaleが存在しない場合はRuntimeExceptionとなります。<br/>
     * 
     * @param locale 入力Locale
     * @return 具体的なlocaleFlag
     */
    @Override
    public LocaleFlag selectFlag(Locale locale) {
        // A locale that maps to no constant, such as fr, or to a constant that is not set, falls
        // through to the fallback below.
        LocaleFlag localeFlag = LocaleFlag.getInstance(locale);
        if (localeFlag == null || !setFlags[localeFlag.ordinal()]) {
            localeFlag = null;
        }
        
        if (localeFlag == null) {
            // Fallback order: the default if there is one, otherwise the set flag with the lowest
            // ordinal. For example, with only ko and th set and no default, fr gives ko.
            if (defaultFlag == null) {
                // defaultがない場合、設定済みの最初のLocaleFlagを使います
                for (int i = 0; i < setFlags.length; i++) {
                    if (setFlags[i]) {
                        localeFlag = LocaleFlag.values()[i];
                        break;
                    }
                }
                
                if (localeFlag == null) {
                    // Reached only when no flag is set at all.
                    throw new RuntimeException("Supported locale doesn't exist.");
                }
            } else {
                localeFlag = defaultFlag;
            }
        }
        return localeFlag;
    }
    
    @Override
    public String toString() {
        // 【注意】以下フィールド追加時には再検討してください。
        final int capacity = 128;
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(getClass().getSimpleName()).append('{');
        
        builder.append("supportedFlags=[");
        
        // Entries are printed in ordinal order, each followed by a comma.
        for (boolean b : supportedFlags) {
            builder.append(b).append(',');
        }
        
        builder.append("], setFlags=[");
        
        for (boolean b : setFlags) {
            builder.append(b).append(',');
        }
        
        builder.append("], defaultFlag=").append(defaultFlag).append('}');
        return builder.toString();
    }
    
    @Override
    public void unset(LocaleFlag... localeFlag) {
        if (localeFlag == null || localeFlag.length == 0) {
            throw new IllegalArgumentException("localeFlag is empty.");
        }
        
        for (LocaleFlag t : localeFlag) {
            setFlags[t.ordinal()] = false;
            // Clearing the default together with its flag keeps the default limited to set flags.
            if (defaultFlag == t) {
                defaultFlag = null;
            }
        }
    }
    
    @Override
    public void unsetAll() {
        // defaultFlag is cleared as well, so selectFlag throws until some flag is set again.
        for (int i = 0; i < setFlags.length; i++) {
            setFlags[i] = false;
        }
        defaultFlag = null;
    }
    
    @Override
    public void unsetSupported(LocaleFlag... localeFlag) {
        if (localeFlag == null || localeFlag.length == 0) {
            throw new IllegalArgumentException("localeFlag is empty.");
        }
        
        for (LocaleFlag t : localeFlag) {
            int index = t.ordinal();
            supportedFlags[index] = false;
            // Both states are cleared, so no flag stays set without being supported.
            if (setFlags[index]) {
                setFlags[index] = false;
            }
            
            // defaultがサポート外になった場合、defaultはnull対象
            if (defaultFlag == t) {
                defaultFlag = null;
            }
        }
    }
    
    @Override
    public void unsetSupportedAll() {
        for (int i = 0; i < supportedFlags.length; i++) {
            supportedFlags[i] = false;
            setFlags[i] = false;
        }
        defaultFlag = null;
    }
    
}
