/*
 * Collects one optional Resumen and thirteen optional ActividadCompleta slots, muestreo_p1 through
 * muestreo_p13. Every property defaults to null, so an instance can be created empty and its slots
 * filled one at a time afterwards. Nothing enforces that the slots are filled in order or at all,
 * so readers must null-check each slot before using it.
 */
package com.ixvilor.bienestar_frijol.Models

import com.ixvilor.bienestar_frijol.DB.Entities.ActividadCompleta
import com.ixvilor.bienestar_frijol.DB.Entities.Resumen

class MuestreoCompleto (var resumen:Resumen? = null,
                        var muestreo_p1: ActividadCompleta? = null,
                        var muestreo_p2: ActividadCompleta? = null,
                        var muestreo_p3: ActividadCompleta? = null,
                        var muestreo_p4: ActividadCompleta? = null,
                        var muestreo_p5: ActividadCompleta? = null,
                        var muestreo_p6: ActividadCompleta? = null,
                        var muestreo_p7: ActividadCompleta? = null,
                        var muestreo_p8: ActividadCompleta? = null,
                        var muestreo_p9: ActividadCompleta? = null,
                        var muestreo_p10: ActividadCompleta? = null,
                        var muestreo_p11: ActividadCompleta? = null,
                        var muestreo_p12: ActividadCompleta? = null,
                        var muestreo_p13: ActividadCompleta? = null
){
}
