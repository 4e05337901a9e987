package app.serial2

// Usable only as an argument inside other annotations
@Target()
@Retention(AnnotationRetention.RUNTIME)
annotation class AliasNames(vararg val names: String)
