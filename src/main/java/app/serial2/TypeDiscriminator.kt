/*
 * Runtime class annotation carrying a single discriminator string value.
 */
package app.serial2

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TypeDiscriminator(
    val discriminator: String)
