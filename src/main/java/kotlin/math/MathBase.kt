/*
 * Empty open base class that MathJvm extends; it declares no members.
 */
package kotlin.math

internal open class MathBase
