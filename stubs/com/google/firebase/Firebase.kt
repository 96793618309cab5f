// Stand-in for Firebase common (needs Google's servers): the Firebase entry point the ktx-style
// extensions (Firebase.messaging, Firebase.installations) hang on.
package com.google.firebase

object Firebase
