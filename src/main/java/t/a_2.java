/*
 * Holds one color's CAM16 appearance values and converts in both directions. c and d go from an
 * ARGB int to hue, chroma, J, Q, M, s, J*, a* and b*. f builds the same values from J, chroma and
 * hue, and o turns them back into an int color. m and n look for a color with a given hue and L*.
 * n searches chroma downward, and for each chroma b searches J, while a measures how far a
 * converted color lands from the requested one.
 */
package t;

public class a_2 {

    /**
     * The fields hold, in order, hue in degrees, chroma, J, Q, M, s, J*, a* and b*, exactly as
     * passed to the constructor.
     */
    private final float a;

    private final float b;

    private final float c;

    private final float d;

    private final float e;

    private final float f;

    private final float g;

    private final float h;

    private final float i;

    a_2(float hue, float chroma, float lightness, float brightness,
        float colorfulness, float saturation, float jstar, float astar, float bstar) {
        this.a = hue;
        this.b = chroma;
        this.c = lightness;
        this.d = brightness;
        this.e = colorfulness;
        this.f = saturation;
        this.g = jstar;
        this.h = astar;
        this.i = bstar;
    }

    /**
     * output receives indexes 0–6 and deCamOutput supplies hue and chroma; together they fill all
     * nine fields.
     */
    static a_2 c(int argb) {
        float[] output = new float[7];
        float[] deCamOutput = new float[3];
        d(argb, l_2.k, output, deCamOutput);
        return new a_2(deCamOutput[0], deCamOutput[1], output[0], output[1], output[2], output[3],
                output[4], output[5], output[6]);
    }

    private static a_2 e(float lightness, float chroma, float hue) {
        return f(lightness, chroma, hue, l_2.k);
    }

    private static a_2 f(float lightness, float chroma, float hue, l_2 vc) {
        // Q, M and s follow the same formulas as in d, but they start from the given J and chroma
        // instead of from a color.
        float q = (4.0f / vc.b() * (float) Math.sqrt(lightness / 100.0)
                * (vc.a() + 4.0f) * vc.d());
        float m = chroma * vc.d();
        float s = (float) Math.sqrt(chroma / (float) Math.sqrt(lightness / 100.0)
                * vc.b() / (vc.a() + 4.0f)) * 50.0f;
        // J* and M* give the scaled coordinates that a compares; hue then splits M* into a* and
        // b*.
        float jstar = (1.7f * lightness) / (1.0f + 0.007f * lightness);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        double hueRadians = 3.1415927f * hue / 180.0f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new a_2(hue, chroma, lightness, q, m, s, jstar, astar, bstar);
    }

    /**
     * Binary search over the lightness J for a color of the given hue and chroma
     * whose L* is close to lstar.
     */
    private static a_2 b(float hue, float chroma, float lstar) {
        // Returns null when no J in range gives an accepted color.
        float high = 100.0f;
        float low = 0.0f;
        float bestdL = 1000.0f;
        float bestdE = 1000.0f;

        a_2 bestCam = null;

        // The range is halved until it is at most 0.01 wide, which takes 14 passes from 100
        // (100/2^14 ≈ 0.006).
        while (Math.abs(low - high) > 0.01f) {
            float mid = low + (high - low) / 2.0f;
            // Converting to an int may clip, so the L* is measured on the color actually produced,
            // not on the requested one.
            int clipped = e(mid, chroma, hue).p();
            float clippedLstar = b_2.b(clipped);
            float dL = Math.abs(lstar - clippedLstar);

            if (dL < 0.2f) {
                a_2 outCam = a_2.c(clipped);
                // The produced color is re-analyzed and compared with the requested hue at the
                // produced color's own J and chroma.
                float dE = outCam.a(a_2.e(
                        outCam.k(), outCam.i(), hue));
                // A later accepted candidate replaces an earlier one; bestdL and bestdE are used
                // only in the early-exit test.
                if (dE <= 1.0f) {
                    bestdL = dL;
                    bestdE = dE;
                    bestCam = outCam;
                }
            }

            if (bestdL == 0.0f && bestdE == 0.0f) {
                break;
            }

            // This assumes L* rises with J: a result that is too dark moves the lower bound up.
            if (clippedLstar < lstar) {
                low = mid;
            } else {
                high = mid;
            }
        }

        return bestCam;
    }

    /**
     * Computes the appearance values of a color: hue and chroma go to deCamOutput,
     * J, Q, M, s, J*, a* and b* go to output when it is given.
     */
    static void d(int argb, l_2 vc, float[] output, float[] deCamOutput) {
        // deCamOutput first receives three components from b_2.f and serves as scratch space; only
        // its first two slots are overwritten at the end.
        b_2.f(argb, deCamOutput);
        float[][] matrix = b_2.a;

        float rTransform = deCamOutput[0] * matrix[0][0]
                + deCamOutput[1] * matrix[0][1]
                + deCamOutput[2] * matrix[0][2];
        float gTransform = deCamOutput[0] * matrix[1][0]
                + deCamOutput[1] * matrix[1][1]
                + deCamOutput[2] * matrix[1][2];
        float bTransform = deCamOutput[0] * matrix[2][0]
                + deCamOutput[1] * matrix[2][1]
                + deCamOutput[2] * matrix[2][2];

        float rD = vc.i()[0] * rTransform;
        float gD = vc.i()[1] * gTransform;
        float bD = vc.i()[2] * bTransform;

        // Each channel is compressed with its sign kept: x = (c·|v|/100)^0.42 maps to
        // 400x/(x+27.13), so it stays below 400 in magnitude.
        float rAFinal = (float) Math.pow((vc.c() * Math.abs(rD)) / 100.0, 0.42);
        float gAFinal = (float) Math.pow((vc.c() * Math.abs(gD)) / 100.0, 0.42);
        float bAFinal = (float) Math.pow((vc.c() * Math.abs(bD)) / 100.0, 0.42);
        float rA = (Math.signum(rD) * 400.0f * rAFinal) / (rAFinal + 27.13f);
        float gA = (Math.signum(gD) * 400.0f * gAFinal) / (gAFinal + 27.13f);
        float bA = (Math.signum(bD) * 400.0f * bAFinal) / (bAFinal + 27.13f);

        float a = (float) (rA * 11.0 + gA * -12.0 + bA) / 11.0f;
        float b = (float) (rA + gA - bA * 2.0) / 9.0f;
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;

        // atan2 gives −180..180 degrees, and negative values are shifted up, e.g. −90 becomes 270,
        // so the hue ends up in [0, 360).
        float atan2 = (float) Math.atan2(b, a);
        float atanDegrees = atan2 * 180.0f / (float) Math.PI;
        float hue;
        if (atanDegrees < 0) {
            hue = atanDegrees + 360.0f;
        } else if (atanDegrees >= 360) {
            hue = atanDegrees - 360.0f;
        } else {
            hue = atanDegrees;
        }
        float hueRadians = hue * (float) Math.PI / 180.0f;

        float ac = p2 * vc.f() / vc.a();
        float j = 100.0f * (float) Math.pow(ac, vc.b() * vc.j());

        float q = (4.0f / vc.b()) * (float) Math.sqrt(j / 100.0f)
                * (vc.a() + 4.0f) * (vc.d());

        // Hues below 20.14 get +360, so eHue is computed on a continuous range across 0°.
        float huePrime = (hue < 20.14) ? hue + 360 : hue;
        float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
        float p1 = 50000.0f / 13.0f * eHue * vc.g() * vc.h();
        // t grows with the opponent magnitude √(a²+b²); chroma follows from t and J.
        float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, vc.e()), 0.73) * (float) Math.pow(t, 0.9);
        float c = alpha * (float) Math.sqrt(j / 100.0);
        float m = c * vc.d();
        float s = 50.0f * (float) Math.sqrt((alpha * vc.b()) / (vc.a() + 4.0f));

        float jstar = 1.7f * j / (0.007f * j + 1.0f);
        float mstar = (float) Math.log(0.0228f * m + 1.0f) * 43.85965f;
        float astar = (float) Math.cos(hueRadians) * mstar;
        float bstar = mstar * (float) Math.sin(hueRadians);

        // Hue and chroma are always written, while the other seven values are written only when
        // output is non-null.
        deCamOutput[0] = hue;
        deCamOutput[1] = c;
        if (output != null) {
            output[0] = j;
            output[1] = q;
            output[2] = m;
            output[3] = s;
            output[4] = jstar;
            output[5] = astar;
            output[6] = bstar;
        }
    }

    /**
     * Distance on J*, a* and b*: 1.41·d^0.63, so d = 1 gives 1.41, and dE ≤ 1 in b needs d ≤ about
     * 0.58.
     */
    float a(a_2 other) {
        final float dJ = l() - other.l();
        final float dA = g() - other.g();
        final float dB = h() - other.h();
        return (float) (Math.pow(Math.sqrt(dJ * dJ + dA * dA + dB * dB), 0.63) * 1.41);
    }

    /**
     * g through l return a*, b*, chroma, hue, J and J* in turn.
     */
    float g() {
        return h;
    }

    float h() {
        return i;
    }

    float i() {
        return b;
    }

    float j() {
        return a;
    }

    float k() {
        return c;
    }

    float l() {
        return g;
    }

    int o(l_2 vc) {
        // Zero chroma or zero J gives alpha 0, which avoids dividing by zero.
        final float alpha = (i() == 0.0f || k() == 0.0f)
                ? 0.0f : i() / (float) Math.sqrt(k() / 100.0);

        final float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.e()), 0.73),
                1.0 / 0.9);

        final float hRad = j() * (float) Math.PI / 180.0f;

        final float eHue = 0.25f * (float) (Math.cos(hRad + 2.0) + 3.8);
        // This inverts d's formula J = 100·ac^(vc.b()·vc.j()) to recover ac from J.
        final float ac = vc.a()
                * (float) Math.pow(k() / 100.0, 1.0 / vc.b() / vc.j());

        final float p1 = eHue * (50000.0f / 13.0f) * vc.g() * vc.h();
        final float p2 = ac / vc.f();

        final float hSin = (float) Math.sin(hRad);
        final float hCos = (float) Math.cos(hRad);

        final float gamma =
                (0.305f + p2) * 23.0f * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        final float opponentA = gamma * hCos;
        final float opponentB = gamma * hSin;
        final float p2Scaled = p2 * 460.0f;

        final float rFinal = (451.0f * opponentA + p2Scaled + 288.0f * opponentB) / 1403.0f;
        final float gFinal = (p2Scaled - 891.0f * opponentA - 261.0f * opponentB) / 1403.0f;
        final float bFinal = (p2Scaled - 220.0f * opponentA - 6300.0f * opponentB) / 1403.0f;

        // Clamping at 0 covers |rFinal| > 400, where the denominator turns negative, and keeps pow
        // from producing NaN.
        final float rCBase = (float) Math.max(0.0, Math.abs(rFinal) * 27.13 / (400.0 - Math.abs(rFinal)));
        final float rC = Math.signum(rFinal) * (100.0f / vc.c()) * (float) Math.pow(rCBase, 1.0 / 0.42);

        final float gCBase = (float) Math.max(0.0, Math.abs(gFinal) * 27.13 / (400.0 - Math.abs(gFinal)));
        final float gC = Math.signum(gFinal) * (100.0f / vc.c()) * (float) Math.pow(gCBase, 1.0 / 0.42);

        final float bCBase = (float) Math.max(0.0, Math.abs(bFinal) * 27.13 / (400.0 - Math.abs(bFinal)));
        final float bC = Math.signum(bFinal) * (100.0f / vc.c()) * (float) Math.pow(bCBase, 1.0 / 0.42);

        final float rF = rC / vc.i()[0];
        final float gF = gC / vc.i()[1];
        final float bF = bC / vc.i()[2];

        final float[][] matrix = b_2.b;
        final float x = matrix[0][0] * rF + matrix[0][1] * gF + matrix[0][2] * bF;
        final float y = matrix[1][0] * rF + matrix[1][1] * gF + matrix[1][2] * bF;
        final float z = rF * matrix[2][0] + gF * matrix[2][1] + bF * matrix[2][2];

        // The three mixed values go to u.a_2.b, whose int result is returned.
        return u.a_2.b(x, y, z);
    }

    int p() {
        // Every conversion without an explicit vc uses l_2.k, just as c and e do.
        return o(l_2.k);
    }

    public static int m(float hueDegrees, float chroma, float lstar) {
        return n(hueDegrees, chroma, lstar, l_2.k);
    }

    /**
     * Returns the color with the given hue and L*, lowering the chroma until such a color is found.
     */
    static int n(float hueDegrees, float chroma, float lstar, l_2 viewingConditions) {
        // Chroma below 1, or L* that rounds to 0 or 100 (e.g. 99.6), returns b_2.a(lstar) without
        // any search.
        if (chroma < 1.0 || Math.round(lstar) <= 0.0 || Math.round(lstar) >= 100.0) {
            return b_2.a(lstar);
        }
        // Hue is clamped into [0, 360].
        hueDegrees = hueDegrees < 0.0f ? 0.0f : Math.min(360.0f, hueDegrees);

        float high = chroma;
        float mid = chroma;
        float low = 0.0f;
        boolean isFirstLoop = true;

        a_2 answer = null;

        while (Math.abs(low - high) >= 0.4f) {
            a_2 possibleAnswer = b(hueDegrees, mid, lstar);

            // The full requested chroma is tried first, and if it works it is returned at once;
            // otherwise the search begins at half the chroma.
            if (isFirstLoop) {
                if (possibleAnswer != null) {
                    return possibleAnswer.o(viewingConditions);
                } else {
                    isFirstLoop = false;
                    mid = low + (high - low) / 2.0f;
                    continue;
                }
            }

            // A failed chroma lowers the upper bound and a found one raises the lower bound, so
            // the search ends with the highest chroma that worked, within 0.4.
            if (possibleAnswer == null) {
                high = mid;
            } else {
                answer = possibleAnswer;
                low = mid;
            }

            mid = low + (high - low) / 2.0f;
        }

        // If no chroma produced a color, this falls back to the same result as the early exit.
        if (answer == null) {
            return b_2.a(lstar);
        }

        return answer.o(viewingConditions);
    }
}
