/*
 * Singleton entry point that builds the SDK's whole object graph once, then forwards app calls to
 * it. The constructor starts device checks, opens the database, starts one background thread and
 * picks a key cipher by API level. It then migrates stored data to the new database key when the
 * schema version is below 1, and wires everything into one SdkContext. Listener setters write into
 * a static registry that the constructor also hands to the connector and context. Connection,
 * authorization and service calls delegate to objects built from that context, and auth answers
 * are posted to the background thread.
 */
package mode;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.Size;

import com.fensatia.sdk.internal.SqliteMessageStore;
import com.fensatia.sdk.internal.PermissionChecker;
import com.fensatia.sdk.internal.AsyncConnector;
import com.fensatia.sdk.internal.MessageDispatcher2;
import com.fensatia.sdk.internal.SQLiteEntryStore;
import com.fensatia.sdk.internal.GcmSenderIdProvider;
import com.fensatia.sdk.internal.KeyMaterial;
import com.fensatia.sdk.internal.Connectable;
import com.fensatia.sdk.internal.CachedValueProvider;
import com.fensatia.sdk.internal.Log;
import com.fensatia.sdk.internal.EventTypeMapper;
import com.fensatia.sdk.internal.SdkContext;
import com.fensatia.sdk.internal.AuthChallenge;
import com.fensatia.sdk.internal.HandlerPipelineFactory;
import com.fensatia.sdk.internal.ResultHolder;
import com.fensatia.sdk.internal.SdkVersionInfo;
import com.fensatia.sdk.internal.UserAgentProvider;
import com.fensatia.sdk.internal.ChecklistFactory;
import com.fensatia.sdk.internal.KeystoreMigration;
import com.fensatia.sdk.internal.SqliteStateStore;
import com.fensatia.sdk.internal.AppInfoProvider;
import com.fensatia.sdk.internal.SmartMessageStatusStore;
import com.fensatia.sdk.internal.HandlerDispatcher;
import com.fensatia.sdk.internal.NotificationRepository;
import com.fensatia.sdk.internal.ConnectivityMonitor;
import com.fensatia.sdk.internal.RecordCache;
import com.fensatia.sdk.internal.PushProviderSource;
import com.fensatia.sdk.internal.AesGcmCipher;
import com.fensatia.sdk.internal.ResultListener;
import com.fensatia.sdk.internal.ConnectionManager;
import com.fensatia.sdk.internal.DeviceIdentifier;
import com.fensatia.sdk.internal.PinnedHttpTransport;
import com.fensatia.sdk.internal.SessionContext;
import com.fensatia.sdk.internal.CertificateListSource;
import com.fensatia.sdk.internal.SqliteCacheStore;
import com.fensatia.sdk.internal.SdkComponents;
import com.fensatia.sdk.internal.NetworkState;
import com.fensatia.sdk.internal.SmartMessageStatusStore2;
import com.fensatia.sdk.internal.CheckScheduler;
import com.fensatia.sdk.internal.ServiceRegistry;
import com.fensatia.sdk.internal.DatabaseKeyProvider;
import com.fensatia.sdk.internal.SqliteKeyStore;
import com.fensatia.sdk.internal.ConnectorContract;
import com.fensatia.sdk.internal.SqlKeyStore;
import com.fensatia.sdk.internal.PlatformSupportFactory;
import com.fensatia.sdk.internal.NullBlockCipher;
import com.fensatia.sdk.internal.AppStorage;
import com.fensatia.sdk.internal.DbUtils;
import com.fensatia.sdk.internal.SqliteStore;
import com.fensatia.sdk.internal.NotificationStore;
import com.fensatia.sdk.internal.KeyStoreHelper;
import com.fensatia.sdk.internal.TrustedCertificateProvider;
import com.fensatia.sdk.internal.ValueChangeListener;
import com.fensatia.sdk.internal.StoreException;
import com.fensatia.sdk.internal.BlockCipher;
import com.fensatia.sdk.internal.MainThreadDispatcher;
import com.fensatia.sdk.internal.SqlKeyValueStore;
import com.fensatia.sdk.internal.SecurityInit;
import com.fensatia.sdk.internal.ManagedRecordStoreConfig;
import com.fensatia.sdk.internal.RecordDatabase;
import com.fensatia.sdk.internal.CleanupTask;
import com.fensatia.sdk.internal.BiometricKeyManager;
import com.fensatia.sdk.internal.StateManager;
import com.fensatia.sdk.internal.ServiceAccount;
import com.fensatia.sdk.internal.SqliteValueStore;

import java.util.ArrayList;
import java.util.List;

public class SdkClient implements Unit {
    /**
     * Created at class load, before any instance exists, so listeners set before getInstance land
     * in the same registry that the constructor later passes on.
     */
    private static final ServiceRegistry listeners = new ServiceRegistry();
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed client.
     */
    private static volatile SdkClient instance = null;
    private static CheckScheduler checkScheduler;
    private final SdkComponents components;
    private final Looper looper;
    private final Handler handler;
    private final Connectable connectionManager;
    private final SdkContext sdkContext;
    private ConnectorContract connector;
    private request.RequestHandler requestHandler;
    private state.StateHolder stateManager;

    @SuppressLint({"NewApi"})
    private SdkClient(Context context) {
        Context c2 = context.getApplicationContext();
        // Stored statically so getInfo reuses this scheduler instead of building a fresh one.
        checkScheduler = createDeviceInfo(c2);
        checkScheduler.startAll(null);
        checkScheduler.start(null);

        // Open database
        SQLiteDatabase db = DbUtils.openDatabase(c2);

        // Prepare handler thread for all background tasks
        HandlerThread t = new HandlerThread("sdk_background_thread");
        // The thread must be started before getLooper returns a looper; the handler built from it
        // runs all posted work serially on this one thread.
        t.start();
        this.looper = t.getLooper();
        this.handler = new Handler(this.looper);

        // Runs before any cipher, keystore key or HTTP transport below is created.
        SecurityInit.initialize();

        PermissionChecker.requirePermissions(c2, "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
        AppStorage preferences = new AppStorage(c2);
        // This cipher is the fallback key manager when the keystore path is not taken, and the
        // target of migrations from a keystore key.
        NullBlockCipher keyEncrypt = new NullBlockCipher(KeyMaterial.getKey(c2));
        ManagedRecordStoreConfig recordStoreConfig = KeystoreMigration.migrateKeystore(preferences, keyEncrypt);
        NetworkState sdkVersion = new NetworkState(android.os.Build.VERSION.SDK_INT);
        BlockCipher keyManager;
        // Selects the cipher that protects the database key. With keystore and AES-GCM support,
        // the keystore AES-GCM cipher is used and the record-store config is replaced by the
        // bound-keystore migration's result. With keystore support but no AES-GCM, keyEncrypt is
        // used, and any existing keystore key's data is first migrated to it. Without keystore
        // support, keyEncrypt is used directly.
        if (sdkVersion.isKeyStoreSupported()) {
            if (sdkVersion.isAesGcmSupported()) {
                AesGcmCipher aesGcmCipher = new AesGcmCipher(KeyStoreHelper.getKey());
                recordStoreConfig = KeystoreMigration.migrateBoundKeystore(preferences, keyEncrypt, aesGcmCipher);
                keyManager = aesGcmCipher;
            } else {
                keyManager = keyEncrypt;
                if (KeyStoreHelper.hasKey())
                    KeystoreMigration.migrateAndroidKeystore(preferences, new AesGcmCipher(KeyStoreHelper.getKey()), keyEncrypt);
            }
        } else {
            keyManager = keyEncrypt;
        }
        // The database key is held in preferences under keyManager, so the cipher chosen above
        // decides how it is stored.
        DatabaseKeyProvider keyProvider = new DatabaseKeyProvider(preferences, keyManager);
        NullBlockCipher dbTranslator = new NullBlockCipher(keyProvider.getKey().getEncoded());

        // A database already at version 1 is assumed migrated, so the new translator is installed
        // at once. Otherwise it is installed only after runMigrations, which reads the old
        // translator from DbUtils.
        if (!db.needUpgrade(1))
            DbUtils.setTranslator(dbTranslator);

        CertificateListSource trustedCertificateProvider = new TrustedCertificateProvider();

        // This local refers to the same static registry, not a copy.
        ServiceRegistry listeners = SdkClient.listeners;
        listeners.LocationPermissionListener executor = listeners.getTaskStore();
        MessageDispatcher2 messageDispatcher = new MessageDispatcher2(c2, looper, executor);
        AppInfoProvider appInfoProvider = new AppInfoProvider(c2, sdkVersion);
        UserAgentProvider userAgentProvider = new UserAgentProvider(appInfoProvider);
        PinnedHttpTransport pinnedHttpTransport = new PinnedHttpTransport(trustedCertificateProvider.values(), userAgentProvider);
        SqliteStateStore cacheStore = new SqliteStateStore(db);
        ResultHolder connectionResultHolder = new ResultHolder();
        BiometricKeyManager biometricChecklist = new BiometricKeyManager(cacheStore);
        PlatformSupportFactory platformSupport = new PlatformSupportFactory();
        // Assigns the field; the connector runs its work on the background handler and shares the
        // registry and the cache store with the rest of the graph.
        connector = new AsyncConnector(c2, handler, biometricChecklist, cacheStore, listeners, platformSupport, connectionResultHolder);
        ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor(c2);
        // Two dispatchers: this one targets the background thread, while the next one posts to the
        // main looper.
        HandlerDispatcher handlerDispatcher = new HandlerDispatcher(handler);
        MainThreadDispatcher eventDispatcher = new MainThreadDispatcher(new Handler(Looper.getMainLooper()));
        SqliteValueStore valueStore = new SqliteValueStore(db);
        SqliteCacheStore sqliteCacheStore = new SqliteCacheStore(db);
        SqliteStore sqliteStore = new SqliteStore(db);
        SqlKeyValueStore sqlKeyValueStore = new SqlKeyValueStore(db);
        RecordCache recordCache = new RecordCache();
        RecordDatabase recordDatabase = new RecordDatabase(db, recordCache);
        // This is a separate database file opened through the original context, and it is not the
        // one returned by DbUtils.
        SQLiteDatabase recordCacheDb = context.openOrCreateDatabase("a", Context.MODE_PRIVATE, null);
        // Built on recordCacheDb, not on db, so status records live in that separate file.
        SmartMessageStatusStore smartMessageStatusStore = new SmartMessageStatusStore(recordCacheDb);
        SmartMessageStatusStore2 smartMessageStatusStore2 = new SmartMessageStatusStore2(smartMessageStatusStore);
        SqlKeyStore sqlKeyStore = new SqlKeyStore(db);
        SqliteKeyStore sqliteKeyStore = new SqliteKeyStore(db);
        SqliteMessageStore messageStore = new SqliteMessageStore(db);
        NotificationStore notificationStore = new NotificationStore(messageStore, smartMessageStatusStore2);
        SQLiteEntryStore sqLiteEntryStore = new SQLiteEntryStore(db);

        // Must be assigned before runMigrations, which reads token names through
        // components.getTokenProvider().
        components = new SessionContext(sqliteCacheStore, sqlKeyValueStore, valueStore, recordDatabase, sqliteStore, sqlKeyStore, sqliteKeyStore, notificationStore, sqLiteEntryStore);
        // Every listed store is migrated before the version is set to 1. A store whose migration
        // fails is only logged, so the version is still set and that store is not migrated again
        // on the next start.
        if (db.needUpgrade(1)) {
            // Only these six stores are re-encrypted; the key stores, message store and entry
            // store are not in the list.
            List<ValueChangeListener> stores = new ArrayList<>();
            stores.add(cacheStore);
            stores.add(valueStore);
            stores.add(sqliteCacheStore);
            stores.add(sqliteStore);
            stores.add(sqlKeyValueStore);
            stores.add(recordDatabase);
            runMigrations(dbTranslator, stores);
            // Set after the migrations, so each store was given the previous translator as its old
            // cipher.
            DbUtils.setTranslator(dbTranslator);
            // Once the version is 1, later starts skip this block and take the early setTranslator
            // call instead.
            db.setVersion(1);
        }
        GcmSenderIdProvider gcmSenderIdProvider = new GcmSenderIdProvider(c2);
        DeviceIdentifier deviceIdentifier = new DeviceIdentifier();
        PushProviderSource pushProviderSource = new PushProviderSource();
        CachedValueProvider valueProvider = new CachedValueProvider(gcmSenderIdProvider, deviceIdentifier, pushProviderSource);
        CleanupTask cleanupTask = new CleanupTask();
        stateManager = new StateManager(valueProvider, cleanupTask);
        // The config is read once here; later changes seen through getConfig are not pushed into
        // this context.
        sdkContext = new SdkContext(handlerDispatcher, eventDispatcher, trustedCertificateProvider, pinnedHttpTransport, checkScheduler, getConfig().getConfig(), preferences, recordStoreConfig, keyManager, connector, messageDispatcher, connectivityMonitor, appInfoProvider, components, listeners, stateManager, smartMessageStatusStore2);
        // Connect and disconnect requests go through the background dispatcher.
        connectionManager = new ConnectionManager(handlerDispatcher, sdkContext);

        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    }

    /**
     * Static, so it works before getInstance; it only logs and delegates to SdkContext.
     */
    public static ConfigSource getConfig() {
        Log.logRaw(3, "getConfig");
        return SdkContext.getConfigSource();
    }

    /**
     * Before any instance exists, checkScheduler is null and a fresh scheduler is built with a
     * null context just for this Info.
     */
    public static Info getInfo() {
        Log.logRaw(3, "getInfo");
        Config2 config2 = getConfig().getConfig();
        Info info;
        if (checkScheduler == null) {
            info = new SdkVersionInfo(createDeviceInfo(null), config2);
        } else {
            info = new SdkVersionInfo(checkScheduler, config2);
        }
        return info;
    }

    @RequiresPermission(allOf = {
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET"
    })
    public static SdkClient getInstance(@NonNull Application application) {
        // Throws NullPointerException explicitly, so a null argument fails even though the
        // parameter is annotated @NonNull.
        if (application == null)
            throw new NullPointerException("'application' must not be null");
        // The permission check runs on every call, including after the singleton exists.
        PermissionChecker.requirePermissions(application, "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
        // Double-checked locking: the unsynchronized read avoids the lock after creation, and the
        // second read inside the lock stops two threads from both constructing.
        if (instance == null) {
            synchronized (SdkClient.class) {
                if (instance == null) {
                    instance = new SdkClient(application);
                }
            }
        }
        return instance;
    }

    /**
     * The legacy checklist is installed through setCheck, while the root and blacklisted-apps
     * checklists are added through register, so the scheduler holds three checklists.
     */
    private static CheckScheduler createDeviceInfo(Context context) {
        CheckScheduler checkList = new CheckScheduler();
        checkList.setCheck(ChecklistFactory.legacyChecklist(context));
        checkList.register(ChecklistFactory.rootChecklist(context));
        checkList.register(ChecklistFactory.blacklistAppsChecklist(context));

        return checkList;
    }

    /**
     * Migrates the given stores from the current database translator to the given cipher.
     * A failed migration is logged and otherwise ignored; a store that fails does not stop the
     * others.
     */
    private void runMigrations(BlockCipher keyCipher, List<ValueChangeListener> stores) {
        // Takes the same lock as getInstance; Java monitors are reentrant, so a call from the
        // constructor inside getInstance does not block.
        synchronized (SdkClient.class) {
            BlockCipher oldTranslator = DbUtils.getTranslator();

            try {
                // Token names are read once and shared by every store; if this read throws, the
                // outer catch skips all stores.
                List<String> keys = components.getTokenProvider().getTokenNames();
                for (ValueChangeListener store : stores) {
                    try {
                        // Each store converts its values from oldTranslator to keyCipher; a
                        // StoreException here is caught per store, so the loop goes on.
                        store.onValueChanged(oldTranslator, keyCipher, keys);
                    } catch (StoreException e) {
                        // Only this store is left unmigrated; the remaining stores still are.
                        Log.logRaw(6, "Migration failed. Will attempt recovery.");
                    }
                }

            } catch (StoreException e) {
                // The token list could not be read, so no store is migrated.
                Log.logRaw(6, "Migration failed. Will attempt recovery.");
            }
        }
    }

    /**
     * Every listener setter below stores its argument in the shared static registry and returns
     * this, so the calls can be chained.
     */
    public Unit addAppMultifactorListener(@NonNull listener.AppMultifactorListener l) {
        Log.logRaw(3, "addAppMultifactorListener");
        listeners.setAuthenticationHandler(l);
        return this;
    }

    public Unit addAuthListener(@NonNull listener.AuthListener l) {
        Log.logRaw(3, "addAuthListener");
        listeners.setCertificateHandler(l);
        return this;
    }

    public Unit addConnectionListener(@NonNull listener.ConnectionListener l) {
        Log.logRaw(3, "addConnectionListener");
        listeners.setSessionHandler(l);
        return this;
    }

    public Unit setFingerprintListener(@NonNull listener.FingerprintListener l) {
        Log.logRaw(3, "setFingerprintListener");
        listeners.setPushHandler(l);
        return this;
    }

    public Unit addNotifyListener(@NonNull listener.NotifyListener l) {
        Log.logRaw(3, "addNotifyListener");
        listeners.setEventHandler(l);
        return this;
    }

    public Unit addRegisterListener(@NonNull listener.RegisterListener l) {
        Log.logRaw(3, "addRegisterListener");
        listeners.setListener(l);
        return this;
    }

    public Unit addTDataListener(@NonNull listener.TDataListener tDataListener) {
        Log.logRaw(3, "addTDataListener");
        listeners.setTokenHandler(tDataListener);
        return this;
    }

    /**
     * The callback may be null; it is forwarded unchanged to the connection manager.
     */
    public void connect(@Nullable callbacks.ConnectCallback statusCallback) {
        connectionManager.connect(statusCallback);
    }

    public void disconnect() {
        connectionManager.disconnect();
    }

    /**
     * Returns the StateManager built in the constructor, not a dispatcher object.
     */
    public state.StateHolder getEventDispatcher() {
        return stateManager;
    }

    /**
     * Builds the handler pipeline on first call and caches it in the field, so later calls return
     * the same instance.
     */
    public request.RequestHandler getAuthorizer() {
        if (requestHandler == null) {
            NotificationRepository repository = new NotificationRepository(sdkContext);
            EventTypeMapper eventSourceBuilder = new EventTypeMapper();
            PayloadHandler payloadHandler = sdkContext.getPayloadHandler();
            ResultListener listener = sdkContext.getResultListener();
            HandlerPipelineFactory factory = new HandlerPipelineFactory(repository, connectionManager, payloadHandler, eventSourceBuilder, listener);

            requestHandler = factory.createPipeline();
        }
        return requestHandler;
    }

    /**
     * Each call wraps the result of sdkContext.findService in a new ServiceAccount; the id is
     * annotated as 36 characters long.
     */
    public ServiceHandle getService(@Size(36) String serviceId) {
        Log.logRaw(3, "getService");
        return new ServiceAccount(sdkContext.findService(serviceId));
    }

    public boolean isConnected() {
        return connectionManager.isConnected();
    }

    /**
     * Validates on the calling thread, then answers on the background thread.
     */
    public void sendAuthAnswer(@NonNull final Auth auth, @NonNull final callbacks.AuthAnswerCallback callback) {
        Log.logRaw(3, "sendAuthAnswer");
        if (callback == null) {
            throw new IllegalArgumentException(Log.joinMessage("AuthAnswerCallback not set"));
        }
        // A null auth also fails this instanceof test, so it raises IllegalArgumentException
        // rather than NullPointerException.
        if (!(auth instanceof AuthChallenge)) {
            throw new IllegalArgumentException(Log.joinMessage("Invalid Auth"));
        }
        // The posted task runs after any work already queued on the background thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                sdkContext.answerAuth((AuthChallenge) auth, callback);
            }
        });
    }
}
