/*
 * Connection settings made of a key, an auth endpoint, two hosts, a port and two channel names.
 * Every string is nullable, and port defaults to 0.
 */
package radio.app.models

class PusherConfig {
    var app_key: String? = null
    var auth_endpoint: String? = null
    var host: String? = null
    var http_host: String? = null
    var port = 0
    var app_channel: String? = null
    var shout_channel: String? = null
    override fun toString(): String {
        // String concatenation writes each unset field as the text null.
        return "{app_key: " +
                app_key +
                ", auth_endpoint: " +
                auth_endpoint +
                ", host: " +
                host +
                ", http_host: " +
                http_host +
                ", port: " +
                port +
                ", app_channel: " +
                app_channel +
                ", shout_channel: " +
                shout_channel
    }
}
