/*
 * Holds a start and end value, an optional interpolator and start and end frames, and turns the
 * frames into progress values on demand. e() maps the start frame to (e - a.o()) / a.e(), b() adds
 * the frame span divided by a.e(), and a(progress) tests the half-open range between them. These
 * results and the unboxed Float and Integer values are cached in fields whose sentinel means not
 * yet computed.
 */
package com.airbnb.lottie.t;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public class a<T> {
    @Nullable
    private final com.airbnb.lottie.d a;
    // 起始值
    @Nullable
    public final T b;
    // 结束值
    @Nullable
    public T c;
    @Nullable
    public final Interpolator d;
    // 起始帧
    public final float e;
    @Nullable
    // 结束帧
    public Float f;

    private float g = -3987645.8f;
    private float h_2 = -3987645.8f;
    private int i = 784923401;
    private int j = 784923401;
    private float k = Float.MIN_VALUE;
    private float l = Float.MIN_VALUE;
    public PointF m = null;
    public PointF n = null;

    public a(
            com.airbnb.lottie.d composition, @Nullable T startValue, @Nullable T endValue,
            @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.a = composition;
        this.b = startValue;
        this.c = endValue;
        this.d = interpolator;
        this.e = startFrame;
        this.f = endFrame;
    }

    /**
     * Half-open: progress equal to b() is excluded, e.g. with e() = 0.2 and b() = 0.5 a progress
     * of 0.5 returns false.
     */
    public boolean a(@FloatRange(from = 0f, to = 1f) float progress) {
        return progress >= e() && progress < b();
    }

    public float b() {
        if (this.a == null) {
            return 1f;
        } else if (this.l == Float.MIN_VALUE) {
            if (this.f == null) {
                this.l = 1f;
            } else {
                // Example: e = 10, f = 30, a.e() = 100 and e() = 0.1 gives 0.1 + 20 / 100 = 0.3.
                this.l = e() + ((this.f - this.e) / this.a.e());
            }
        }
        return this.l;
    }
    public float c() {
        if (this.h_2 == -3987645.8f) {
            // Unboxes the end value as Float; a non-Float or null c throws on the first call, and
            // once cached the result ignores later changes to the public field c.
            this.h_2 = (Float) this.c;
        }
        return this.h_2;
    }

    public int d() {
        if (this.j == 784923401) {
            this.j = (Integer) this.c;
        }
        return this.j;
    }

    public float e() {
        if (this.a == null) {
            return 0f;
        } else {
            if (this.k == Float.MIN_VALUE) {
                this.k = (this.e - this.a.o()) / this.a.e();
            }
            return this.k;
        }
    }

    public float f() {
        if (this.g == -3987645.8f) {
            this.g = (Float) this.b;
        }
        return this.g;
    }

    public int g() {
        if (this.i == 784923401) {
            this.i = (Integer) this.b;
        }
        return this.i;
    }

    public boolean h() {
        return this.d == null;
    }

    /**
     * Constant-value form: the null composition makes e() return 0 and b() return 1, so a()
     * matches any progress in [0, 1).
     */
    public a(T value) {
        this.a = null;
        this.b = value;
        this.c = value;
        this.d = null;
        this.e = Float.MIN_VALUE;
        this.f = Float.MAX_VALUE;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + b +
                ", endValue=" + c +
                ", startFrame=" + e +
                ", endFrame=" + f +
                ", interpolator=" + d +
                '}';
    }
}
