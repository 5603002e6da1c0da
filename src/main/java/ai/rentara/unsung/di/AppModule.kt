/*
 * Supplies app-wide singletons to Hilt: the Room database, a JSON-aware HTTP client and two
 * notification stores. It also adds unscoped bindings that hand out the database's message DAO and
 * map DeviceSecretProvider to its encrypted-preferences implementation.
 */
package ai.rentara.unsung.di

import ai.rentara.unsung.data.db.MessageDao
import ai.rentara.unsung.data.db.UnsungDatabase
import ai.rentara.unsung.data.security.DeviceSecretProvider
import ai.rentara.unsung.data.security.EncryptedPrefsSecretProvider
import ai.rentara.unsung.notifications.InternalNotificationSessionStore
import ai.rentara.unsung.notifications.PushTokenStore
import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import javax.inject.Singleton
import kotlinx.serialization.json.Json

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * If the schema version changes without a migration, Room drops and rebuilds the database,
     * losing stored rows rather than failing to open.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): UnsungDatabase =
        Room.databaseBuilder(context, UnsungDatabase::class.java, "unsung.db")
            .fallbackToDestructiveMigration()
            .build()

    /**
     * This binding is unscoped, so it adds no caching; whether callers share one provider depends
     * on EncryptedPrefsSecretProvider's own scope.
     */
    @Provides
    fun provideDeviceSecretProvider(provider: EncryptedPrefsSecretProvider): DeviceSecretProvider = provider

    @Provides
    fun provideMessageDao(database: UnsungDatabase): MessageDao = database.messageDao()

    @Provides
    @Singleton
    fun provideHttpClient(): HttpClient =
        HttpClient {
            install(ContentNegotiation) {
                json(
                    Json {
                        // Response fields absent from the serializable classes are skipped instead
                        // of failing decoding.
                        ignoreUnknownKeys = true
                    },
                )
            }
        }

    @Provides
    @Singleton
    fun providePushTokenStore(@ApplicationContext context: Context): PushTokenStore =
        PushTokenStore(context)

    @Provides
    @Singleton
    fun provideInternalNotificationSessionStore(
        @ApplicationContext context: Context,
    ): InternalNotificationSessionStore =
        InternalNotificationSessionStore(context)
}
