/*
 * Moves far sky particle positions toward the eye so they fall within render distance.
 */
package com.obdeno.celestialshowers.client;

import net.minecraft.class_243;

final class SkyParticleProjection {
    private SkyParticleProjection() {
    }

    /** Pulls points high above the eye back inside the visible distance, keeping their direction. */
    static Projected project(class_243 point, class_243 eye, int renderChunks) {
        class_243 offset = point.method_1020(eye);
        double distance = offset.method_1033();
        double visibleDistance = Math.max(8.0, renderChunks * 8.0);
        // Only points more than 24 above the eye and beyond range are moved. With 12 chunks the
        // range is 96, so an offset of 192 straight up scales by 0.5 to 96.
        double scale = offset.field_1351 > 24.0 && distance > visibleDistance
                ? visibleDistance / distance
                : 1.0;
        return new Projected(eye.method_1019(offset.method_1021(scale)), scale);
    }

    record Projected(class_243 position, double scale) {
    }
}
