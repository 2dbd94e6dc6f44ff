// Replacement for the KDownloader library, which no registry serves: just the members the app
// calls. It downloads a URL into dirPath/fileName with OkHttp and reports to the listener on the
// main thread.
package com.kdownloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.kdownloader.internal.DownloadRequest
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class KDownloader private constructor() {
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun newRequestBuilder(url: String, dirPath: String, fileName: String) =
        DownloadRequest.Builder(url, dirPath, fileName)

    fun enqueue(request: DownloadRequest, listener: DownloadRequest.Listener): Int {
        val main = { block: () -> Unit -> mainHandler.post(block) }
        main { listener.onStart() }
        client.newCall(Request.Builder().url(request.url).tag(request.tag).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main { listener.onError(e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        val body = it.body!!
                        val total = body.contentLength()
                        var done = 0L
                        File(request.dirPath).mkdirs()
                        File(request.dirPath, request.fileName).outputStream().use { out ->
                            val buffer = ByteArray(8192)
                            val input = body.byteStream()
                            var read: Int
                            while (input.read(buffer).also { n -> read = n } != -1) {
                                out.write(buffer, 0, read)
                                done += read
                                if (total > 0) (done * 100 / total).toInt().let { p -> main { listener.onProgress(p) } }
                            }
                        }
                    }
                    main { listener.onCompleted() }
                } catch (e: IOException) {
                    main { listener.onError(e.toString()) }
                }
            }
        })
        return request.hashCode()
    }

    companion object {
        fun create(context: Context) = KDownloader()
    }
}
