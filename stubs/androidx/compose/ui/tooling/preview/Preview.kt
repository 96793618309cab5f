// Stand-in for Compose ui-tooling-preview's @Preview (not served here): a marker for the IDE only.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class Preview
