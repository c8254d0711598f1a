// Stand-in for the unknown, unpublished dialog library "lib.dialog.simple" that SimpleDialog reads its
// parameters from: the parameters apply nothing of their own.
package lib.dialog.simple.param

open class SimpleDialogParam {
    /** Applies the parameters to the dialog; this stand-in holds none. */
    open fun configure() {
    }
}
