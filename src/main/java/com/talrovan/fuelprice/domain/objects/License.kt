/*
 * Known licenses, each mapped to the web page of its text.
 */
package com.talrovan.fuelprice.domain.objects

enum class License(val website: String) {
    APACHE_2("http://www.apache.org/licenses/LICENSE-2.0"),
}
