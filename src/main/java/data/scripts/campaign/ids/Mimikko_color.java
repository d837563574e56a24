/*
 * Holds shared constants: display colours, four id strings and three GLSL shader programs kept as
 * source text. Each shader has a vertex and fragment source string plus a public, non-final int
 * that starts at 0, so other code can store a program handle in it; nothing here compiles, links
 * or assigns them. Each vertex shader only transforms the vertex and passes the first texture
 * coordinate on as a varying. Each fragment shader needs its uniforms set by the caller under
 * exactly the names written in the strings.
 */
package data.scripts.campaign.ids;

import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

/**
 * Colour constants are fixed RGB values, except MIMIKKO_MIRUKU, which takes the game's highlight
 * colour through Misc when the class loads.
 */
public class Mimikko_color {
    //陛下 以便得分！
    public static final Color MIMIKKO_MOMONA = new Color(229,118,246);
    //无
    public static final Color MIMIKKO_ZERO = new Color(2,225,255);
    //咪噜九
    public static final Color MIMIKKO_MIRUKU = Misc.getHighlightColor();
    //卡斯塔莉莉
    public static final Color MIMIKKO_KASUTARIRI = new Color(198,223,238);
    //芬亚
    public static final Color MIMIKKO_NONONA =  new Color(211,50,255);
    //优莉卡
    public static final Color MIMIKKO_YURIKA = new Color(250,119,104);
    //达利安
    public static final Color MIMIKKO_CRI = new Color(200, 0, 0);
    //美莉
    public static final Color MIMIKKO_MELLY = new Color(159,216,253);
    /**
     * Two extra colours that sit beside MIMIKKO_MELLY under the same heading.
     */
    public static final Color MIMIKKO_MELLY2 = new Color(253, 213, 68);
    public static final Color MIMIKKO_MELLY3 = new Color(253, 172,70);
    //琪亚
    public static final Color MIMIKKO_KIYO = new Color(252, 18, 18);
    //雷神
    public static final Color MIMIKKO_KILITACHI = new Color(213,21,0);
    //胡桃
    public static final Color MIMIKKO_KURUMI = new Color(233,215,203);
    //MQH
    public static final Color MIMIKKOEX_MQH = new Color(0, 200, 255);

    //遗址

    public static final String MIMIKKO_RURYIND = "mmRuryPalace";

    /**
     * Plain id strings like MIMIKKO_RURYIND above; nothing here checks them against game data.
     */
    public static final String MIMIKKO_XIHEIND = "mmXiheind";

    public static final String MIMIKKO_SUNAIND = "mmSunaind";

    public static final String MIMIKKO_MAYAIND = "mmMayaShrine";






    /**
     * Starts at 0 and is public and mutable, so any code that uses the radar program must store a
     * handle here first.
     */
    public static int MIMIKKO_SHADER_RADAREFFECT_ID = 0;

    /**
     * Passes gl_MultiTexCoord0.xy to the fragment stage as fargUV, in the 0..1 range that the
     * fragment code measures against (0.5, 0.5).
     */
    public static final String MIMIKKO_SHADER_RADAREFFECT_VERT = "#version 110\n" +
            "\n" +
            "varying vec2 fargUV;\n" +
            "void main() {\n" +
            "    gl_Position = ftransform();\n" +
            "    fargUV = gl_MultiTexCoord0.xy;\n" +
            "}";

    /**
     * Texels whose r, g and b are all above 0.95 are moved 60% toward basecolor, and the rest keep
     * their colour. Visible pixels then have alpha scaled by commonalphamult. Inside a disc
     * centred on the texture, with radius scaneffectbool, alpha is multiplied by (1 +
     * scaneffectahphamult). Every pixel is finally scaled by expire_alpha. Example: alpha 0.5 with
     * commonalphamult 0.8 gives 0.4; inside the disc with a boost of 0.5 that becomes 0.6, and
     * expire_alpha 0.5 leaves 0.3.
     */
    public static final String MIMIKKO_SHADER_RADAREFFECT_FARG = "#version 430 core\n" +
            "\n" +
            "uniform sampler2D texture1;\n" +
            "uniform vec4 basecolor;\n" +
            "\n" +
            "uniform float commonalphamult;\n" +
            "\n" +
            "uniform float scaneffectbool;\n" +
            "uniform float scaneffectahphamult;\n" +
            "uniform float scaneffectmaxrange;\n" +
            "uniform float scaneffectminrange;\n" +
            "\n" +
            "uniform float expire_alpha;\n" +
            "\n" +
            "in vec2 fargUV;\n" +
            "out vec4 FragColor;\n" +
            "\n" +
            "void main() {\n" +
            "\n" +
            "    vec4 v1 = texture(texture1,fargUV);\n" +
            "    vec4 result = v1;\n" +
            "    if(result.x > 0.95 && result.y > 0.95 && result.z > 0.95){\n" +
            "        result = mix(vec4(result.xyz, result.w), vec4(basecolor.xyz, result.w), 0.6);\n" +
            "    }\n" +
            "\n" +
            "    if(result.w > 0.0){\n" +
            "        result.w = result.w * commonalphamult;\n" +
            "        float dis = distance(fargUV , vec2(0.5,0.5));\n" +
            "\n" +
            "        if(dis < scaneffectbool){\n" +
            "            result.w = result.w + result.w * scaneffectahphamult;\n" +
            "        }\n" +
            "\n" +
            "        //float abs1 = abs(dis - scaneffectbool);\n" +
            "        //if(abs1 > scaneffectminrange && abs1 < scaneffectmaxrange ){\n" +
            "        //    float alpha = smoothstep(scaneffectminrange, scaneffectmaxrange, abs1);\n" +
            "        //    result.w = result.w + result.w  *  (scaneffectahphamult * alpha);\n" +
            "        //\n" +
            "    }\n" +
            "    result.w = result.w * expire_alpha;\n" +
            "    FragColor = result;\n" +
            "};";


    /**
     * Holds the float-light program handle on the same terms as MIMIKKO_SHADER_RADAREFFECT_ID.
     */
    public static int MIMIKKO_SHADER_FLOATLIGHT_ID = 0;

    public static final String MIMIKKO_SHADER_FLOATLIGHT_VERT = "#version 110\n" +
            "\n" +
            "varying vec2 fargUV;\n" +
            "void main() {\n" +
            "    gl_Position = ftransform();\n" +
            "    fargUV = gl_MultiTexCoord0.xy;\n" +
            "}";

    /**
     * Every texel is moved 60% toward basecolor, and visible alpha is cubed, so 0.5 becomes 0.125.
     * A horizontal scan band sits at v = scaneffectbool and runs only while that value lies within
     * scaneffectmaxrange of the 0..1 texture. Pixels closer than scaneffectmaxrange blend toward
     * mixcolor1 and gain alpha as they near the line. Inside av = (min + max) / 3 they also blend
     * toward mixcolor2. Example: min 0 and max 0.06 give av 0.02; at distance 0.01, smoothstep
     * gives 0.5, so the pixel moves halfway toward mixcolor2.
     */
    public static final String MIMIKKO_SHADER_FLOATLIGHT_FARG = "#version 430 core\n" +
            "\n" +
            "uniform sampler2D texture1;\n" +
            "uniform vec4 basecolor;\n" +
            "\n" +
            "uniform vec3 mixcolor1;\n" +
            "uniform vec3 mixcolor2;\n" +
            "\n" +
            "uniform float commonalphamult;\n" +
            "\n" +
            "uniform float maxrange;\n" +
            "uniform float innerrange;\n" +
            "\n" +
            "uniform float scaneffectbool;\n" +
            "uniform float scaneffectahphamult;\n" +
            "uniform float scaneffectmaxrange;\n" +
            "uniform float scaneffectminrange;\n" +
            "\n" +
            "in vec2 fargUV;\n" +
            "out vec4 FragColor;\n" +
            "\n" +
            "void main() {\n" +
            "    //vec2 scaledTexCoord = MM_fargUV / 2 + vec2(MM_textureoffset1,MM_textureoffset2);//* MM_scale * 2.0+ MM_textureoffset\n" +
            "    vec4 v1 = texture(texture1,fargUV);\n" +
            "    vec4 result = v1;\n" +
            "    result = mix(vec4(result.xyz, result.w), vec4(basecolor.xyz, result.w), 0.6);\n" +
            "    if(result.w > 0.0){\n" +
            "        result.w = result.w * result.w * result.w;\n" +
            "        if(scaneffectbool > 0.0 - scaneffectmaxrange && scaneffectbool < 1.0 + scaneffectmaxrange){\n" +
            "            float dis = abs(fargUV.y - scaneffectbool);\n" +
            "            if(dis < scaneffectmaxrange){\n" +
            "                float mix1 = smoothstep(scaneffectminrange, scaneffectmaxrange, dis);\n" +
            "                result.xyz = mix(vec3(result.xyz), mixcolor1 ,1.0 - mix1);\n" +
            "\n" +
            "                float av = (scaneffectminrange + scaneffectmaxrange) / 3.0;\n" +
            "                if(dis < av){\n" +
            "                    float mix2 = smoothstep(0.0, av , dis);\n" +
            "                    result.xyz = mix(vec3(result.xyz), mixcolor2 ,1.0 - mix2);\n" +
            "                }\n" +
            "\n" +
            "                float alpha = smoothstep(scaneffectminrange, scaneffectmaxrange, dis);\n" +
            "                result.w = result.w + result.w  *  (scaneffectahphamult * (1.0 - alpha));\n" +
            "            }\n" +
            "        }\n" +
            "    }\n" +
            "    //result.w = result.w * commonalpha;\n" +
            "    FragColor = result;\n" +
            "};";






    /**
     * Holds the shield program handle on the same terms as MIMIKKO_SHADER_RADAREFFECT_ID.
     */
    public static int MIMIKKO_SHADER_CLOSESHIELD_ID = 0;

    public static final String MIMIKKO_SHADER_CLOSESHIELD_VERT = "#version 110\n" +
            "\n" +
            "varying vec2 MM_fargUV;\n" +
            "void main() {\n" +
            "    gl_Position = ftransform();\n" +
            "    MM_fargUV = gl_MultiTexCoord0.xy;\n" +
            "}\n";

    /**
     * The pattern texture is sampled at half-scale UV shifted by the two offsets, so the offsets
     * scroll it. The ship texture's alpha masks the result. The colour is pulled 70% toward
     * MM_texturecolor, then contrast is stretched by 1.3 around 0.5. Hit data comes from the SSBO
     * at binding 1 as groups of four floats (x, y, time, power). The loop steps by 4 while i <
     * MM_points_count, so that uniform counts floats, not hits. Each hit adds glow scaled by time
     * / MM_points_maxtime, inside a radius of MM_maxrange * power. A ring of radius
     * MM_scaneffectbool * 0.5 around MM_shipcenter adds more glow. MM_commonalpha multiplies alpha
     * three times, so 0.5 alone scales the base alpha by 0.125.
     */
    public static final String MIMIKKO_SHADER_CLOSESHIELD_FARG = "#version 430 core\n" +
            "\n" +
            "uniform sampler2D MM_texture1;\n" +
            "uniform sampler2D MM_textureship;\n" +
            "uniform vec4 MM_texturecolor;\n" +
            "uniform vec2 MM_scale;\n" +
            "uniform vec2 MM_shipcenter;\n" +
            "\n" +
            "uniform float MM_commonalpha;\n" +
            "uniform float MM_commonmaxalphamult;\n" +
            "uniform float MM_hittedmaxalphamult;\n" +
            "\n" +
            "uniform float MM_change_level;\n" +
            "\n" +
            "uniform float MM_maxrange;\n" +
            "uniform float MM_innerrange;\n" +
            "\n" +
            "uniform float MM_points_maxtime;\n" +
            "\n" +
            "uniform float MM_scaneffectbool;\n" +
            "uniform float MM_scaneffectahphamult;\n" +
            "uniform float MM_scaneffectmaxrange;\n" +
            "uniform float MM_scaneffectminrange;\n" +
            "\n" +
            "uniform float MM_textureoffset1;\n" +
            "uniform float MM_textureoffset2;\n" +
            "\n" +
            "in vec2 MM_fargUV;\n" +
            "out vec4 FragColor;\n" +
            "\n" +
            "layout(std430, binding = 1) buffer SSBO_data {float floatList[];};\n" +
            "uniform float MM_points_count;\n" +
            "void main() {\n" +
            "    vec2 scaledTexCoord = MM_fargUV / 2 + vec2(MM_textureoffset1,MM_textureoffset2);//* MM_scale * 2.0+ MM_textureoffset\n" +
            "    vec4 v1 = texture(MM_texture1, scaledTexCoord);\n" +
            "    vec4 v2 = texture(MM_textureship, MM_fargUV);\n" +
            "    vec4 result = vec4(v1.xyx, v1.w * v2.w);\n" +
            "    result.w = result.w * MM_commonalpha;\n" +
            "    if(result.w != 0.0) {\n" +
            "        result = mix(vec4(result.xyz, result.w), vec4(MM_texturecolor.xyz, result.w), 0.7);\n" +
            "        result.w = result.w * MM_commonmaxalphamult;\n" +
            "        result.xyz = vec3((result.xyz - 0.5) * 1.3 + 0.5);\n" +
            "        result.w = result.w * MM_commonalpha;\n" +
            "        if(MM_commonalpha > 0.0){\n" +
            "\n" +
            "            if(MM_points_count > 0.0) {\n" +
            "                for(int i = 0; i < MM_points_count; i+=4) {\n" +
            "                    vec2 point = vec2(floatList[i],floatList[i + 1]);\n" +
            "                    float time = floatList[i + 2];\n" +
            "                    float power = floatList[i + 3];\n" +
            "\n" +
            "                    float dis = distance(MM_fargUV,point);\n" +
            "                    //float dis = abs(length(MM_fargUV-point) - ((MM_points_maxtime - time) / MM_points_maxtime));\n" +
            "                    if(dis < MM_maxrange * power){\n" +
            "                        float alpha = smoothstep(MM_innerrange, MM_maxrange * power, dis);\n" +
            "                        //if(result.w > MM_commonmaxalphamult * 0.35){\n" +
            "                            result.w = result.w  + (MM_hittedmaxalphamult * (1.0 - alpha) * (time / MM_points_maxtime));\n" +
            "                       //}\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "\n" +
            "            if(MM_scaneffectbool > 0.0 && MM_scaneffectbool < 1.0 + MM_scaneffectmaxrange){\n" +
            "                float dis = abs(length(MM_fargUV - MM_shipcenter) - MM_scaneffectbool * 0.5);\n" +
            "                if(dis < MM_scaneffectmaxrange){\n" +
            "                    float alpha = smoothstep(MM_scaneffectminrange, MM_scaneffectmaxrange, dis);\n" +
            "                    //if(result.w > MM_commonmaxalphamult * 0.35) {\n" +
            "                        result.w = result.w + (MM_scaneffectahphamult * (1.0 - alpha));\n" +
            "                    //}\n" +
            "                }\n" +
            "            }\n" +
            "            result.w = result.w * MM_commonalpha;\n" +
            "        }\n" +
            "    }\n" +
            "    FragColor = result;\n" +
            "};";
}
