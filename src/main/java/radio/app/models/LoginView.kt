/*
 * Declares an empty class with no properties or methods.
 */
package radio.app.models

class LoginView {

}
