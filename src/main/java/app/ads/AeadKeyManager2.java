/*
 * Manages one key type. It builds keyset key data from raw key bytes and a template, parses and
 * validates serialized key protos, and supplies a key factory. createKeyData nests messages from
 * the inside out: key params holding the bytes, then a request carrying the template's name,
 * serialized params and mapped format. Next comes a config wrapping that request, then a key info
 * combining params, config and state, and finally a keyset. The keyset is returned together with
 * the output prefix. Each builder write is preceded by ensureMutable, so the builder's instance
 * can be written before build.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgme;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class AeadKeyManager2 extends BindingBase {
   public static final byte[] EMPTY_BYTES = new byte[0];

   public static KeyDataResult createKeyData(int state, KeyTemplateHolder template, byte[] keyBytes, int outputPrefix) {
      Builder keysetBuilder = KeysetWrapper.newBuilder();
      Builder paramsBuilder = KeyParamsMessage.newBuilder();
      paramsBuilder.ensureMutable();
      KeyParamsMessage.setBitField((KeyParamsMessage)paramsBuilder.instance);
      paramsBuilder.ensureMutable();
      KeyParamsMessage.clearBitField((KeyParamsMessage)paramsBuilder.instance);
      // The whole keyBytes array, from offset 0 through its length, becomes the key value. A null
      // array throws NullPointerException at keyBytes.length.
      zzgpe keyValue = zzgpe.T(keyBytes, 0, keyBytes.length);
      paramsBuilder.ensureMutable();
      KeyParamsMessage.setKeyBytes((KeyParamsMessage)paramsBuilder.instance, keyValue);
      KeyParamsMessage keyParamsMessage = (KeyParamsMessage)paramsBuilder.build();
      Builder requestBuilder = SignalRequest.newBuilder();
      String str = template.keyInfo.getName();
      requestBuilder.ensureMutable();
      SignalRequest.setName((SignalRequest)requestBuilder.instance, str);
      // The template's params are serialized through rdQ() and turned into the payload through
      // qkg.
      zzgpe payload = zzgpe.qkg(template.keyInfo.getParams().rdQ());
      requestBuilder.ensureMutable();
      SignalRequest.setPayload((SignalRequest)requestBuilder.instance, payload);
      zzgme format = template.keyInfo.getFormat();
      zzgme defaultFormat = zzgme.F;
      // Ordinals map to indexes as follows: 1 to 1, 2 to 2, 3 keeps the default 3, and 4 to 4. Any
      // other ordinal, including 0, throws IllegalArgumentException.
      int formatIndex = 3;
      switch (format.ordinal()) {
         case 1:
            formatIndex = 1;
            break;
         case 2:
            formatIndex = 2;
            break;
         case 3:
            break;
         case 4:
            formatIndex = 4;
            break;
         default:
            throw new IllegalArgumentException(StringTable.StringDecoder.decodeString(""));
      }

      // The index is decremented before the second switch. So 1 becomes 0 and gives qZ, 2 becomes
      // 1 and gives PGV8, 3 becomes 2 and gives Faw5v, and 4 becomes 3 and falls to jb. For
      // example, ordinal 3 keeps index 3, which drops to 2 and selects Faw5v.
      int shiftedIndex = --formatIndex;
      switch(shiftedIndex) {
      case 0:
         format = zzgme.qZ;
         break;
      case 1:
         format = zzgme.PGV8;
         break;
      case 2:
         format = zzgme.Faw5v;
         break;
      default:
         format = zzgme.jb;
      }

      requestBuilder.ensureMutable();
      SignalRequest.setFormat((SignalRequest)requestBuilder.instance, format);
      SignalRequest signalRequest = (SignalRequest)requestBuilder.build();
      Builder configBuilder = ConfigProto2.newBuilder();
      configBuilder.ensureMutable();
      ConfigProto2.setSettings((ConfigProto2)configBuilder.instance, signalRequest);
      ConfigProto2 configProto = (ConfigProto2)configBuilder.build();
      Builder keyInfoBuilder = KeyInfoProto.newBuilder();
      keyInfoBuilder.ensureMutable();
      KeyInfoProto.setParams((KeyInfoProto)keyInfoBuilder.instance, keyParamsMessage);
      keyInfoBuilder.ensureMutable();
      KeyInfoProto.setKeyInfo((KeyInfoProto)keyInfoBuilder.instance, configProto);
      keyInfoBuilder.ensureMutable();
      // The state is stored as given, with no range check here.
      KeyInfoProto.setState((KeyInfoProto)keyInfoBuilder.instance, state);
      KeyInfoProto keyInfoProto = (KeyInfoProto)keyInfoBuilder.build();
      keysetBuilder.ensureMutable();
      KeysetWrapper.setKeyInfo((KeysetWrapper)keysetBuilder.instance, keyInfoProto);
      KeysetWrapper keysetWrapper = (KeysetWrapper)keysetBuilder.build();
      // outputPrefix is not written into any message; it only travels alongside the keyset in the
      // result.
      return new KeyDataResult(keysetWrapper, outputPrefix);
   }

   @Override
   public final String getTypeUrl() {
      return StringTable.StringDecoder.decodeString("");
   }

   @Override
   public final zzgkx getMaterialType() {
      return zzgkx.PGV8;
   }

   @Override
   public final ProtoMessage parseKeyProto(zzgpe bytes) throws zzgqy {
      // Parsing uses the default registry, and malformed bytes surface as zzgqy.
      return KeyHandleProto.parseFrom(bytes, ParseRegistry.DEFAULT);
   }

   @Override
   public final void validateKeyProto(ProtoMessage message) throws GeneralSecurityException {
      KeyHandleProto keyHandleProto = (KeyHandleProto)message;
      // The key is rejected when getKeyValue().R() is true, before any other check. Otherwise the
      // key info must pass requireZero and the params' payload hash must pass validateParams, and
      // either one may throw.
      if (keyHandleProto.getKeyValue().R()) {
         throw new GeneralSecurityException(StringTable.StringDecoder.decodeString(""));
      } else {
         CryptoChecks.requireZero(keyHandleProto.getKeyInfo());
         ProtoParams.validateParams(keyHandleProto.getParams().getPayloadHash());
      }
   }

   @Override
   public final KeyFactory5 newKeyFactory() {
      return new KeyFormatFactory();
   }

   public AeadKeyManager2() {
      // Hands KeyHandleProto as the key proto class, together with a KeyFactoryImpl, to the base
      // class.
      super(KeyHandleProto.class, new KeyFactoryImpl());
   }
}
