package com.fensatia.sdk.internal

import android.app.Application
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Values go into the SDK's database through its stores, encrypted by the translator, and come back out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkStorageTest {
    private val key = ByteArray(16) { (it * 7 + 1).toByte() }

    @Before
    fun setTranslator() {
        DbUtils.setTranslator(NullBlockCipher(key))
    }

    @After
    fun resetTranslator() {
        DbUtils.setTranslator(NullBlockCipher(ByteArray(0)))
    }

    @Test
    fun keyValueStoreStoresReadsBackAndDeletesAValue() {
        val db = DbUtils.openDatabase(RuntimeEnvironment.getApplication())
        val store = SqlKeyValueStore(db)

        store.put("deviceId", "3f2c9a")
        assertEquals("3f2c9a", store.get("deviceId"))

        // The key is kept base64-encoded, the value only as translator output.
        db.rawQuery("SELECT b, c FROM e", null).use {
            it.moveToFirst()
            assertEquals(DbUtils.encodeName("deviceId"), it.getString(0))
            val blob = it.getBlob(1)
            assertFalse(blob.contentEquals("3f2c9a".toByteArray()))
            assertArrayEquals("3f2c9a".toByteArray(), NullBlockCipher(key).decrypt(blob))
        }

        store.put("deviceId", "77aa01")
        assertEquals("77aa01", store.get("deviceId"))

        store.remove("deviceId")
        assertNull(store.get("deviceId"))
        db.close()
    }

    @Test
    fun recordDatabaseStoresReadsBackAndDeletesAService() {
        val db = DbUtils.openDatabase(RuntimeEnvironment.getApplication())
        val records = RecordDatabase(db, RecordCache())
        val service = ServiceInfo4().apply {
            id = "0c6d7f1e-2b3a-4c5d-8e9f-a0b1c2d3e4f5"
            name = "Bank"
            version = "2"
            hostname = "esocket.example"
            port = 4443
            protocolVersion = 263
        }

        records.addItem(service)
        // A fresh store over the same table reads the row back from the database, not from a cache.
        val read = RecordDatabase(db, RecordCache()).findItem(service.id)!!
        assertEquals(service.name, read.name)
        assertEquals(service.hostname, read.hostname)
        assertEquals(4443, read.port)
        assertEquals(263, read.protocolVersion)

        records.removeItem(service.id)
        assertNull(records.findItem(service.id))
        assertNull(RecordDatabase(db, RecordCache()).findItem(service.id))
        db.close()
    }

    @Test
    fun recordEnumerationKeepsWhatTheFilterPassesInTheComparatorsOrder() {
        val store = HandleRegistry().lookup("records")
        val ids = listOf("pear", "fig", "apple", "kiwi").associateBy { store.update(it.toByteArray(), it.length) }
        val shortNames = Availability { it.size <= 4 }
        val byName = Counter { first, second -> String(first).compareTo(String(second)).coerceIn(-1, 1) }

        val records = store.createEngine(shortNames, byName)
        val names = mutableListOf<String>()
        while (records.hasNext()) names.add(ids.getValue(records.values()))
        assertEquals(listOf("fig", "kiwi", "pear"), names)
    }
}
