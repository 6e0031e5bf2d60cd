/*
 * Declares an interface in the drawable package that has no members.
 */
package app.ui.drawable;

public interface DrawableCallback {
}
