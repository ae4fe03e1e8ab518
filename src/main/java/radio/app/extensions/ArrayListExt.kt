/*
 * Builds a new ArrayList holding the same Long elements in order.
 */
package radio.app.extensions

import java.util.ArrayList

fun ArrayList<Long>.copy(): ArrayList<Long> {
    return ArrayList<Long>().apply { this@copy.forEach { item -> add(item) } }
}
