// Part of the KDownloader replacement (see com.kdownloader.KDownloader).
package com.kdownloader.internal

class DownloadRequest private constructor(
    val url: String,
    val dirPath: String,
    val fileName: String,
    val tag: String?
) {
    class Builder(private val url: String, private val dirPath: String, private val fileName: String) {
        private var tag: String? = null

        fun tag(tag: String) = apply { this.tag = tag }

        fun build() = DownloadRequest(url, dirPath, fileName, tag)
    }

    interface Listener {
        fun onStart()
        fun onProgress(progress: Int)
        fun onPause()
        fun onError(errorMsg: String)
        fun onCompleted()
    }
}
