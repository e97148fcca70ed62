/*
 * Creates one data store the first time the object is used, named by a decoded file name, and also
 * holds a one-element property-reference array.
 */
package app.proto.codec

import app.measurement.StringTable
import java.util.Objects
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty

object DataStoreHolder {

  val propertyDelegates = arrayOf<KProperty<Any?>>(
    PropertyReference1Impl(StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""))
      .also { Objects.requireNonNull(XHMN.NE_2.e0nA) }
  )

  val dataStore: androidx.datastore.xQ_2

  init {
    val fileName = StringTable.StringDecoder.decodeString("")
    // Makes sure the serializer object is initialized first
    ProtoSerializer
    // The store is cast to xQ_2, so a different result type fails with ClassCastException while
    // the object is being initialized.
    dataStore = androidx.datastore.e0nA.e0nA(fileName) as androidx.datastore.xQ_2
  }

}
