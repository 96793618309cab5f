/*
 * JSON body for a complaint POST, in which only correction may be null.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.complaint.dto

class ComplaintRequestDTO(val apikey: String,
                          val id: String,
                          val type: String,
                          val correction: String?)
