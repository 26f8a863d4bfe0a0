/*
 * Immutable pair of an integer id and a name for one activity.
 */
package com.ixvilor.bienestar_frijol.Models

class Actividad(val id: Int, val nombre: String)
