/*
 * Holds a single ReflectionFactory, chosen when the object is initialized, and exposes static
 * helpers that forward Kotlin reflection requests to it.
 */
package t.tc.mtm.slky.cegcp.wstuiw

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.KType

object ReflectionHelper {

    /**
     * Loaded by name so the full reflection implementation is used when present; if it cannot be
     * found, cast, instantiated or accessed, a base ReflectionFactory is used instead.
     */
    @JvmField
    val factory: ReflectionFactory = try {
        Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as ReflectionFactory
    } catch (e: ClassCastException) {
        ReflectionFactory()
    } catch (e: ClassNotFoundException) {
        ReflectionFactory()
    } catch (e: InstantiationException) {
        ReflectionFactory()
    } catch (e: IllegalAccessException) {
        ReflectionFactory()
    }

    /**
     * Passes the reference to the factory but returns the reference itself, which is already a
     * KFunction; property1 does the same with a KProperty1.
     */
    @JvmStatic
    fun function(reference: FunctionReference): KFunction<*> {
        factory.function(reference)
        return reference
    }

    @JvmStatic
    fun kClass(javaClass: Class<*>): KClass<*> = factory.kClass(javaClass)
    @JvmStatic
    fun declarationContainer(javaClass: Class<*>): KDeclarationContainer = factory.declarationContainer(javaClass, "")

    @JvmStatic
    fun property1(reference: PropertyReference1): KProperty1<*, *> {
        factory.property1(reference)
        return reference
    }

    @JvmStatic
    fun renderType(type: KType): String = factory.renderType(type)
    @JvmStatic
    fun renderLambda(lambda: Lambda<*>): String = factory.renderLambda(lambda)
}
