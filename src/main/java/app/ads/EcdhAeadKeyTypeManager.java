/*
 * Manages a key type whose format carries AES key-format params and a key size. It checks formats,
 * offers three named templates, builds keys from a format, and parses serialized formats.
 * createKey fills a mutable key builder: it clears the version, sets key bytes of the format's
 * size taken from KeyBytes, and copies the format's params.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EcdhAeadKeyTypeManager extends KeyFactory5 {
  public EcdhAeadKeyTypeManager() {
    // KeyFormatProto is the format class handed to the base class.
    super(KeyFormatProto.class);
  }

  @Override
  public final void validateKeyFormat(ProtoMessageOrBuilder format) throws GeneralSecurityException {
    KeyFormatProto keyFormat = (KeyFormatProto) format;
    EcdhAeadKeyManager.validateParams(keyFormat.getParams());
    // The params are validated first; after that, only a key size of exactly 32 passes.
    if (keyFormat.getKeySize() != 32) {
      throw new GeneralSecurityException(Strings.decodeString(""));
    }
  }

  @Override
  public final Map keyTemplates() throws GeneralSecurityException {
    // All three templates are built the same way from cleared builders, so their formats are
    // identical and only the TypedValue2 second argument differs: 1, 1 and 3.
    Map keyTemplates = new HashMap();
    KeyFormatBuilder formatBuilder = KeyFormatProto.newBuilder();
    formatBuilder.clearFields();
    ParamsBuilder paramsBuilder = AesKeyFormat.newBuilder();
    paramsBuilder.clearFields();
    formatBuilder.setParams((AesKeyFormat) paramsBuilder.build());
    KeyFormatProto keyFormat = (KeyFormatProto) formatBuilder.build();
    TypedValue2 template = new TypedValue2(keyFormat, 1);
    keyTemplates.put(
        (Strings.decodeString("")), template);
    KeyFormatBuilder formatBuilder2 = KeyFormatProto.newBuilder();
    formatBuilder2.clearFields();
    ParamsBuilder paramsBuilder2 = AesKeyFormat.newBuilder();
    paramsBuilder2.clearFields();
    formatBuilder2.setParams((AesKeyFormat) paramsBuilder2.build());
    KeyFormatProto keyFormat2 = (KeyFormatProto) formatBuilder2.build();
    TypedValue2 template2 = new TypedValue2(keyFormat2, 1);
    keyTemplates.put(
        (Strings.decodeString("")), template2);
    KeyFormatBuilder formatBuilder3 = KeyFormatProto.newBuilder();
    formatBuilder3.clearFields();
    ParamsBuilder paramsBuilder3 = AesKeyFormat.newBuilder();
    paramsBuilder3.clearFields();
    formatBuilder3.setParams((AesKeyFormat) paramsBuilder3.build());
    KeyFormatProto keyFormat3 = (KeyFormatProto) formatBuilder3.build();
    TypedValue2 template3 = new TypedValue2(keyFormat3, 3);
    keyTemplates.put(
        (Strings.decodeString("")), template3);
    // Callers get a read-only view, and attempts to modify it throw UnsupportedOperationException.
    return Collections.unmodifiableMap(keyTemplates);
  }

  @Override
  public final ProtoMessageOrBuilder createKey(ProtoMessageOrBuilder format) throws GeneralSecurityException {
    KeyFormatProto keyFormat = (KeyFormatProto) format;
    MessageBuilder keyData = EcdhAeadKey.newBuilder();
    // ensureMutable runs before each static setter because those setters write straight into the
    // builder's instance.
    keyData.ensureMutable();
    EcdhAeadKey.clearVersion((EcdhAeadKey) keyData.instance);
    byte[] randomKeyBytes = KeyBytes.keyBytesOf(keyFormat.getKeySize());
    zzgpe keyValue = zzgpe.T(randomKeyBytes, 0, randomKeyBytes.length);
    keyData.ensureMutable();
    EcdhAeadKey.setKeyBytes((EcdhAeadKey) keyData.instance, keyValue);
    AesKeyFormat params = keyFormat.getParams();
    keyData.ensureMutable();
    EcdhAeadKey.setParams((EcdhAeadKey) keyData.instance, params);
    return (EcdhAeadKey) keyData.build();
  }

  @Override
  public final ProtoMessageOrBuilder parseKeyFormat(zzgpe byteString) throws zzgqy {
    // Parses with an empty extension registry, and malformed bytes throw zzgqy.
    return KeyFormatProto.parseFrom(byteString, ProtoExtensions.EMPTY_REGISTRY);
  }

}
