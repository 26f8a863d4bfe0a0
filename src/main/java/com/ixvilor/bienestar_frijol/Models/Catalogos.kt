/*
 * Bundles the Campo, Trampa and Fenologia lists in one object, with each list held in a mutable
 * property that callers may replace.
 */
package com.ixvilor.bienestar_frijol.Models

import com.ixvilor.bienestar_frijol.DB.Entities.Campo
import com.ixvilor.bienestar_frijol.DB.Entities.Fenologia
import com.ixvilor.bienestar_frijol.DB.Entities.Trampa

class Catalogos(var campos:List<Campo>,var trampas:List<Trampa>,var fenologias:List<Fenologia>) {
}
