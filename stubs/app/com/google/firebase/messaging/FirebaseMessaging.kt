// Stand-in for Firebase Cloud Messaging, a push service that needs a Firebase project and
// Google's push servers, which cannot be had here. Only the members the app calls: getInstance()
// and token. The token is a random id made once per process, handed out through
// play-services-tasks' real Task.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val installToken = "local-" + UUID.randomUUID().toString()

    val token: Task<String>
        get() = Tasks.forResult(installToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
