package com.mivatix.push

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mivatix.MainActivity
import com.mivatix.PUSH_ACTION
import com.mivatix.R
import com.mivatix.TAG_PUSH

import timber.log.Timber

class GreenPointMessagingService : FirebaseMessagingService() {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.tag(TAG_PUSH).d("From: " + remoteMessage.from)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.tag(TAG_PUSH).e("onMessageReceived -> Message data payload: " + remoteMessage.data)
            // A data payload alone posts nothing. Only the notification branch below can show
            // something to the user.
            scheduleJob()
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Timber.tag(TAG_PUSH).d("Message Notification Body:  " + it.title + " " + it.body)
            // If notification permission is not granted, the message is dropped without posting or
            // logging anything.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                sendNotification(remoteMessage)
            }

        }
    }
    /**
     * Called when the FCM registration token is generated or refreshed.
     */
    override fun onNewToken(token: String) {
        Timber.tag(TAG_PUSH).e("onNewToken -> Refreshed token: $token")
        // sendRegistrationToServer only logs the token.
        sendRegistrationToServer(token)
    }

    private fun scheduleJob() {
    }

    private fun handleNow() {
        Timber.tag(TAG_PUSH).d("Short lived task is done.")
    }

    /**
     * Logs the new token.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String?) {
        Timber.tag(TAG_PUSH).d("sendRegistrationTokenToServer($token)")
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     */
    private fun sendNotification(remoteMessage: RemoteMessage) {
        try {
            val pushData = remoteMessage.data
            for ((key, value) in pushData) {
                Timber.tag(TAG_PUSH).d("key: $key, value: $value")
            }

            // This early return is what makes the later non-null assertion on notification hold.
            if (remoteMessage.notification == null) {
                return
            }
            val notificationData = remoteMessage.notification!!
            val intent = Intent(this, MainActivity::class.java)
            intent.action = PUSH_ACTION
            intent.putExtra("push", true)
            // From Android 12 (S) a PendingIntent must declare mutability, so FLAG_IMMUTABLE is
            // used. Older versions use FLAG_ONE_SHOT, which lets the intent fire only once.
            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_ONE_SHOT

            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent, flags
            )

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // A null channelId becomes the string "null" through toString. The channel
            // created below uses the same expression, so the builder and the channel ids still
            // match.
            val notificationBuilder =
                NotificationCompat.Builder(this, notificationData.channelId.toString())
                    .setSmallIcon(R.drawable.small_icon)
                    .setContentTitle(notificationData.title.toString())
                    .setContentText(notificationData.body.toString())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not change its importance, so
                // repeated calls are harmless.
                val channel = NotificationChannel(
                    notificationData.channelId.toString(),
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                notificationManager.createNotificationChannel(channel)
            }

            // The fixed id 0 means each new notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(0, notificationBuilder.build())
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so a malformed message never crashes the
            // service.
            println(e)
        }
    }

    companion object {

        private const val TAG = "MyFirebaseMsgService"
    }
}
