/*
 * Message class built on GeneratedMessageLite2 that holds a name, label, item list, active flag,
 * attempt code and ratio. The static block creates one default instance and registers it under
 * this class. dynamicMethod serves the runtime by operation code, and the getters read the fields
 * directly. bitField0 records which optional fields were set.
 */
package app.analytics2;

import dots.CommonHelpers;

import java.util.List;

public final class ConfigMessage2 extends GeneratedMessageLite2 implements MessageProvider {
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    /**
     * Presence bits: 0x4 is attempt, 0x8 is name and 0x10 is ratio.
     */
    private int bitField0;
    
    private  ProtoList2 items_;
    
    private boolean active_;
    
    private int attempt_;
    
    private String label_;
    
    private String name_;
    
    private double ratio_;
    
    static {
        ConfigMessage2 instance = new ConfigMessage2();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(ConfigMessage2.class, instance);
    }
    
    /**
     * Strings start empty rather than null and items share ProtoLists.EMPTY. The numeric and
     * boolean fields keep their Java defaults of 0 and false.
     */
    public ConfigMessage2() {
        this.name_ = "";
        this.items_ = ProtoLists.EMPTY;
        this.label_ = "";
    }
    
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Operation codes are 1-based; code 2 and unknown codes yield null
        switch (methodToInvoke) {
            case 1: {
                return (byte)1;
            }
            
            case 3: {
                // Builds the schema description from the default instance, together with decoded
                // strings, FlagBitChecker and this class.
                return new RawMessageInfo(ConfigMessage2.DEFAULT_INSTANCE, Constants.StringDecoder.decodeString(""), new Object[]{Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), FlagBitChecker.INSTANCE, Constants.StringDecoder.decodeString(""), ConfigMessage2.class, Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString("")});
            }
            
            case 5: {
                return new EmptyMessageBuilder();
            }
            
            case 6: {
                return ConfigMessage2.DEFAULT_INSTANCE;
            }
            
            // Returns a fresh, unregistered instance, unlike code 6, which returns the shared
            // default.
            case 4: {
                return new ConfigMessage2();
            }
            
            default:
                break;
            
        }
        
        return null;
    }
    
    public static ConfigMessage2 getDefaultInstance() {
        return ConfigMessage2.DEFAULT_INSTANCE;
    }
    
    /**
     * The stored code is mapped through codeToLength. If that mapping gives 0, for example on an
     * unset field, the getter reports 1 instead.
     */
    public final int getAttempt() {
        final int forNumber = CommonHelpers.codeToLength(this.attempt_);
        return (forNumber == 0) ? 1 : forNumber;
    }
    
    public final String getLabel() {
        return this.label_;
    }
    
    public final String getName() {
        return this.name_;
    }
    
    public final List getItemsList() {
        return this.items_;
    }
    
    public final boolean getActive() {
        return this.active_;
    }
    
    /**
     * Reads only the presence bit, so an attempt field explicitly set to its default still reports
     * true.
     */
    public final boolean hasAttempt() {
        return (this.bitField0 & 0x4) != 0x0;
    }
    
    public final boolean hasRatio() {
        return (this.bitField0 & 0x10) != 0x0;
    }
    
    public final boolean hasName() {
        return (this.bitField0 & 0x8) != 0x0;
    }
    
    public final double getRatio() {
        return this.ratio_;
    }
}
