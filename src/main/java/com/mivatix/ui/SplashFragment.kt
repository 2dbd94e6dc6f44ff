/*
 * Decides at startup, from mainViewModel's start-info check, whether to continue to login, open
 * the store page or close the app. When this app version is accepted, it stores the base URL and
 * certificate name and makes sure a certificate file is on disk. If the folder named after the
 * certification archive is missing, the archive is downloaded into filesDir and unzipped, and then
 * processCertification runs again. KEY_CER_PATH ends up holding either the .cer path or an empty
 * string. isProcessCertificationTrue lets onResume repeat the navigation to login.
 */
package com.mivatix.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.mivatix.KEY_APP_BASE_URL
import com.mivatix.KEY_CER_NAME
import com.mivatix.KEY_CER_PATH
import com.mivatix.MainActivity
import com.mivatix.NON_CERTIFICATE
import com.mivatix.databinding.FragmentSplashBinding
import com.mivatix.getCerName
import com.mivatix.network.response.GetStartInfoCheck
import com.mivatix.util.SharePreferencesHelper
import com.kdownloader.KDownloader
import com.kdownloader.internal.DownloadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipException
import java.util.zip.ZipFile

class SplashFragment : BaseFragment<FragmentSplashBinding>() {
    /**
     * Kept so processCertification can run again after the download and unzip without fetching the
     * start info again.
     */
    private var startInfoCheck: GetStartInfoCheck? = null
    /**
     * Set once certification handling has finished, whether or not a certificate file was found.
     */
    private var isProcessCertificationTrue: Boolean = false

    override fun initViewBinding(): FragmentSplashBinding {
        return FragmentSplashBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // There are three outcomes: a true flag continues, a false flag opens the store link, and
        // a null response or null flag closes the app.
        mainViewModel.fetchGetStartInfoCheck { startInfoChecked ->
            if (startInfoChecked != null && startInfoChecked.appVersionAndroid == true) {
                SharePreferencesHelper.instances[KEY_APP_BASE_URL] = startInfoChecked.appBaseUrl
                SharePreferencesHelper.instances[KEY_CER_NAME] = startInfoChecked.getCerName()
                startInfoCheck = startInfoChecked
                // A false result means a download was started, so login is reached later from
                // unzip or the error path.
                if(processCertification())
                    goLogin()
            }
            else if (startInfoChecked != null && startInfoChecked.appVersionAndroid == false) {
                goToGooglePlayStore(startInfoChecked.googlePlaySite)
            }
            else
                forceCloseApp()
        }
    }

    /**
     * Used on every download, unzip or extraction failure: the app goes on to login with no
     * certificate path.
     */
    fun getCertificationError(){
        Timber.e("getCertificationError")
        SharePreferencesHelper.instances[KEY_CER_PATH] = ""
        goLogin()
    }

    private fun processCertification(): Boolean {
        Timber.e("processCertification -> $startInfoCheck")
        val startInfo = startInfoCheck
        if (startInfo != null) {
            Timber.e("certificationSite -> ${startInfo.certificationSite}")
            Timber.e("certification -> ${startInfo.certification}")
            Timber.e("NON_CERTIFICATE -> $NON_CERTIFICATE")
            // A missing site or certificate name means no certificate is used, and that counts as
            // finished.
            if(startInfo.certificationSite.isNullOrEmpty() || startInfo.certification.isNullOrEmpty()){
                SharePreferencesHelper.instances[KEY_CER_PATH] = ""
                isProcessCertificationTrue = true
                return true
            }
            else{
                // The folder is filesDir plus the archive name without its extension. For example,
                // a site ending in ".../abc.zip" gives filesDir/abc, and the file checked is then
                // filesDir/abc/<certification>.cer.
                val fileDirectory = requireContext().filesDir.toString() + File.separator + startInfo.certificationSite?.substringAfterLast("/")?.substringBeforeLast(".")
                val filePath = "$fileDirectory/${startInfo.certification}.cer"

                Timber.e("fileDirectory -> $fileDirectory")
                Timber.e("fileDirectory isDirectory -> ${File(fileDirectory).isDirectory}")
                Timber.e("fileDirectory exists -> ${File(fileDirectory).exists()}")

                // A download is triggered only when the folder is missing. If the folder exists
                // but the file does not, the path is cleared and login continues.
                if(File(fileDirectory).exists().not()) {
                    downloadFile(startInfo.certificationSite)
                    return false
                }else{

                    Timber.e("filePath -> $filePath")
                    Timber.e("filePath isFile -> ${File(filePath).isFile}")
                    Timber.e("filePath exists -> ${File(filePath).exists()}")

                    // setupApiService is called only after the found path has been stored.
                    if(File(filePath).isFile && File(filePath).exists()) {
                        SharePreferencesHelper.instances[KEY_CER_PATH] = filePath
                        (activity as? MainActivity)?.setupApiService()
                    }else SharePreferencesHelper.instances[KEY_CER_PATH] = ""

                    isProcessCertificationTrue = true
                    return true
                }
            }
        }
        // Reached only when startInfoCheck is null.
        forceCloseApp()
        return false
    }

    private fun goLogin() {
        findNavController().navigate(SplashFragmentDirections.actionNavSplashToNavLogin())
    }

    private fun downloadFile(certificationSite: String?) {
        Timber.e("downloadFile -> $certificationSite")
        // From processCertification this is always a non-empty site, so the download is always
        // enqueued.
        certificationSite?.let {
            val kDownloader = KDownloader.create(requireContext())
            val listener = object: DownloadRequest.Listener {
                override fun onStart() {
                    Timber.e("onStart")
                }

                override fun onProgress(progress: Int) {
                    Timber.e("onProgress: $progress")
                }
                override fun onPause() {
                    Timber.e("onPause")
                }

                override fun onError(errorMsg: String) {
                    Timber.e("onError: $errorMsg")
                    getCertificationError()
                }

                // The archive read here is filesDir plus the last URL segment, the same name given
                // to the request below.
                override fun onCompleted() {
                    Timber.e("onCompleted")
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            unzip(File(requireContext().filesDir.path + File.separator  + it.substringAfterLast("/")), requireContext().filesDir.path)
                        } catch (e: Exception) {
                            Timber.e(e)
                            getCertificationError()
                        }
                    }
                }
            }
            // The download is saved as filesDir/<last URL segment>, which is the file unzip opens
            // after onCompleted.
            kDownloader.enqueue(kDownloader.newRequestBuilder(it, requireActivity().filesDir.path, it.substringAfterLast("/"))
                .tag("XXX")
                .build(), listener)
        }
    }

    /**
     * Extracts every entry under destDirectory. Any failed entry leads to getCertificationError;
     * otherwise processCertification runs again and now finds the extracted folder.
     */
    fun unzip(zipFilePath: File, destDirectory: String) {
        try {
            Timber.e("unzip -> zipFilePath: ${zipFilePath.path}, destDirectory: $destDirectory")
            Timber.e("unzip: start")
            File(destDirectory).run {
                if (!exists()) {
                    mkdirs()
                }
            }
            ZipFile(zipFilePath).use { zip ->
                var isFailed = false
                zip.entries().asSequence().forEach { entry ->
                    zip.getInputStream(entry).use { input ->
                        val unzipPath = destDirectory + File.separator + entry.name
                        // Reject entries that would be written outside the destination directory
                        if (!File(unzipPath).canonicalPath.startsWith(File(destDirectory).canonicalPath + File.separator)) {
                            isFailed = true
                            return@use
                        }
                        // Files are copied through extractFile. Directory entries get a
                        // single-level mkdir, so their parent must already exist.
                        if (entry.isDirectory.not()) {
                            extractFile(input, unzipPath) {
                                isFailed = true
                            }
                        } else {
                            Timber.e("unzip: entry is a directory")
                            File(unzipPath).mkdir()
                        }
                    }
                }
                Timber.e("unzip: finish")
                // One bad entry sends the whole archive to the error path, even if other entries
                // were written.
                if (isFailed)
                    getCertificationError()
                else {
                    if(processCertification())
                        goLogin()
                }
            }
        } catch (e: ZipException) {
            Timber.e(e)
            getCertificationError()
        }
    }

    /**
     * The stream is copied in 4096-byte chunks. Any exception, for example a missing parent
     * folder, calls onFailure. The input stream is closed by the caller's use block.
     */
    private fun extractFile(inputStream: InputStream, destFilePath: String, onFailure: () -> Unit = {}) {
        Timber.e("unzip: extractFile -> destFilePath = $destFilePath, inputStream = $inputStream")
        try {
            val bos = BufferedOutputStream(FileOutputStream(destFilePath))
            val bytesIn = ByteArray(4096)
            var read: Int
            // read returns -1 at end of stream, and each chunk is written with its actual byte
            // count.
            while (inputStream.read(bytesIn).also { read = it } != -1) {
                bos.write(bytesIn, 0, read)
            }
            bos.close()
        } catch (e: Exception) {
            Timber.e(e)
            onFailure()
        }
    }

    override fun onResume() {
        super.onResume()
        // Once certification has finished, every resume navigates to login again.
        if(isProcessCertificationTrue)
            goLogin()
    }
}
