/*
 * Declares one conversion step that maps a value to another within a scope.
 */
package app.dispatch3

interface Converter<Original, Saveable>
{
    fun convert(scope: ConversionScope, value: Any?): Any?
}
