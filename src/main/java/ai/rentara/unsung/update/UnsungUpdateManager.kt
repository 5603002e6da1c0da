/*
 * Checks a remote update manifest against this build and, on request, downloads the listed APK
 * into the cache and hands it to an Android installer. check fetches the manifest and reports
 * availability by comparing version codes, and its manifest is what downloadAndOpenInstaller
 * takes. The download runs on the IO dispatcher in a fixed order: confirm install permission,
 * stream the APK, verify SHA-256 and size, expose it through a FileProvider URI, then try
 * installer intents with browser fallbacks. Failures surface as exceptions carrying user-facing
 * messages, while success or fallback returns a status string.
 */
package ai.rentara.unsung.update

import ai.rentara.unsung.BuildConfig

import javax.inject.Inject
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.security.MessageDigest

class UnsungUpdateManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val client: HttpClient,
) {
    suspend fun check(): UpdateCheck? {
        // The timestamp query parameter makes each request URL distinct, so caches between the app
        // and the server can't return a stale manifest.
        val manifest = client.get("${BuildConfig.UPDATE_MANIFEST_URL}?ts=${System.currentTimeMillis()}").body<UpdateManifest>()
        // Manifests for another package are ignored.
        if (manifest.packageName != BuildConfig.APPLICATION_ID) return null
        // available is true only for a strictly higher version code; an equal or lower one still
        // returns the manifest with available false.
        return UpdateCheck(
            manifest = manifest,
            available = manifest.versionCode > BuildConfig.VERSION_CODE,
        )
    }

    suspend fun downloadAndOpenInstaller(manifest: UpdateManifest): String = withContext(Dispatchers.IO) {
        // This method accepts any manifest, so the package check from check is repeated here.
        require(manifest.packageName == BuildConfig.APPLICATION_ID) { "Update package does not match Unsung" }
        // Without the unknown-sources permission the settings page opens and the call throws, so
        // the user must grant it and call again.
        if (!context.packageManager.canRequestPackageInstalls()) {
            openInstallPermissionSettings()
            error("Allow installs from Unsung, then tap update again")
        }

        val updateDirectory = File(context.cacheDir, "updates").apply { mkdirs() }
        // The file is named by version code, so a retry for version 42 reuses unsung-42.apk.
        val apkFile = File(updateDirectory, "unsung-${manifest.versionCode}.apk")
        downloadApk(manifest, apkFile)
        // The hash comparison ignores case because sha256 returns lowercase hex; a mismatch throws
        // IllegalArgumentException from require.
        require(apkFile.sha256().equals(manifest.sha256, ignoreCase = true)) { "Downloaded APK failed integrity check" }
        require(apkFile.length() == manifest.sizeBytes) { "Downloaded APK size mismatch" }

        // The authority must match the app's declared FileProvider, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "ai.rentara.unsung.fileprovider", apkFile)
        openInstallerOrDownload(manifest, uri)
    }

    private fun downloadApk(
        manifest: UpdateManifest,
        apkFile: File,
    ) {
        // Clears any earlier file first, so a failure before writing leaves no old bytes behind.
        apkFile.delete()
        val connection = (URL(manifest.apkUrl).openConnection() as HttpURLConnection).apply {
            connectTimeout = DOWNLOAD_CONNECT_TIMEOUT_MS
            readTimeout = DOWNLOAD_READ_TIMEOUT_MS
            requestMethod = "GET"
            instanceFollowRedirects = true
            setRequestProperty(
                "Accept",
                "application/vnd.android.package-archive, application/octet-stream, */*",
            )
            setRequestProperty("Cache-Control", "no-cache")
        }

        try {
            val status = connection.responseCode
            // A non-2xx status throws IllegalArgumentException, which the RuntimeException branch
            // deletes the file for and rethrows.
            require(status in 200..299) { "Update download failed with HTTP $status" }
            val contentLength = connection.contentLengthLong
            // An unknown length reads as -1, so only a positive header that differs from sizeBytes
            // fails: -1 passes, while 1000 against 1024 fails.
            require(contentLength <= 0L || contentLength == manifest.sizeBytes) {
                "Update download size header mismatch"
            }

            connection.inputStream.use { input ->
                apkFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        } catch (error: SocketTimeoutException) {
            // SocketTimeoutException is an IOException, so this branch must precede the general
            // one to keep the timeout message.
            apkFile.delete()
            throw IllegalStateException("Update download timed out; check the network and try again", error)
        } catch (error: IOException) {
            apkFile.delete()
            throw IllegalStateException("Update download failed; check the network and try again", error)
        } catch (error: RuntimeException) {
            // Rethrows unchanged so require messages reach the caller, after removing the partial
            // file.
            apkFile.delete()
            throw error
        } finally {
            // Runs on every path, success included.
            connection.disconnect()
        }
    }

    private fun openInstallPermissionSettings() {
        val intent = Intent(
            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
            Uri.parse("package:${context.packageName}"),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun openInstallerOrDownload(
        manifest: UpdateManifest,
        uri: Uri,
    ): String {
        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val installIntent = Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
            data = uri
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // ACTION_VIEW is tried first, and the first intent that starts without throwing returns
        // the success message.
        for (intent in listOf(viewIntent, installIntent)) {
            if (runCatching { context.startActivity(intent) }.isSuccess) {
                return "Installer opened. Finish install in Android, then reopen Unsung. If it returns unchanged, use Page or uninstall the older debug-signed build first."
            }
        }
        // No installer accepted the APK: try the install page, then the APK URL in a browser.
        runCatching { openInstallPage() }.onFailure {
            // Runs only if opening the install page also threw; an exception here propagates to
            // the caller.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(manifest.apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
        // Returned whenever both installer intents failed, whichever fallback opened.
        return "No Android package installer opened; opened browser download instead"
    }

    /**
     * The context is the application context, not an Activity, which is why every intent here adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    fun openInstallPage() {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.UPDATE_PAGE_URL))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    /**
     * Streams the file in DEFAULT_BUFFER_SIZE chunks so the whole APK is never held in memory, and
     * yields 64 hex characters.
     */
    private fun File.sha256(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val read = input.read(buffer)
                if (read <= 0) break
                digest.update(buffer, 0, read)
            }
        }
        // %02x pads each byte to two digits and formats negative bytes as unsigned, so 0x0a
        // becomes 0a and -1 becomes ff.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private companion object {
        /**
         * The connect attempt gives up after 15 s; the read timeout bounds each stalled read at 60
         * s, not the whole download.
         */
        const val DOWNLOAD_CONNECT_TIMEOUT_MS = 15_000
        const val DOWNLOAD_READ_TIMEOUT_MS = 60_000
    }
}
