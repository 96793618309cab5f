/*
 * Library name with an optional license link, taken from a License when one is given.
 */
package com.talrovan.fuelprice.domain.objects

class Library(val name: String, val licenseWebsite: String?) {

    constructor(name: String, license: License) : this(name, license.website)
}
