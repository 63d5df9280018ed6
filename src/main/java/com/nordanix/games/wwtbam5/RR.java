/*
 * Pairs resource path strings with Android raw resource ids by array position, so entry k of
 * raw_id names the same asset as entry k of raw_value. Nothing in this class reads the two arrays,
 * so any lookup from a path to an id happens in the code that uses them. The paths begin with "/"
 * in the same form ResourceMaster builds when it opens files, such as "/res5.bin".
 */
package com.nordanix.games.wwtbam5;

import com.nordanix.android.wwtbam5.R;

/**
 * Holds only constant tables, and the public constructor keeps no state, so creating an instance
 * gains nothing.
 */
public class RR
{

	public RR()
	{
	}

	/**
	 * Names are in plain string order, not numeric order: "/res1.bin" is followed by "/res10.bin"
	 * and then "/res100.bin", and "/res2.bin" comes only after "/res199.bin". To add or remove an
	 * asset, edit this array and raw_value at the same position. If one array shifts by a single
	 * slot, every later path resolves to its neighbour's id. Images, data files, binaries and
	 * sounds share this one table.
	 */
	public static final String raw_id[] = {
        "/brand0.png", "/brand1.png", "/de.dat", "/endscreen.png", "/es.dat", "/fr.dat", "/it.dat", "/lang.dat", "/logo.png", "/logo_de.png", 
        "/logo_es.png", "/logo_fr.png", "/logo_it.png", "/logo_pt.png", "/multi.dat", "/play", "/presents.png", "/pt.dat", "/res0.bin", "/res1.bin", 
        "/res10.bin", "/res100.bin", "/res101.bin", "/res102.bin", "/res103.bin", "/res104.bin", "/res105.bin", "/res106.bin", "/res107.bin", "/res108.bin", 
        "/res109.bin", "/res11.bin", "/res110.bin", "/res111.bin", "/res112.bin", "/res113.bin", "/res114.bin", "/res115.bin", "/res116.bin", "/res117.bin", 
        "/res118.bin", "/res119.bin", "/res12.bin", "/res120.bin", "/res121.bin", "/res122.bin", "/res123.bin", "/res124.bin", "/res125.bin", "/res126.bin", 
        "/res127.bin", "/res128.bin", "/res129.bin", "/res13.bin", "/res130.bin", "/res131.bin", "/res132.bin", "/res133.bin", "/res134.bin", "/res135.bin", 
        "/res136.bin", "/res137.bin", "/res138.bin", "/res139.bin", "/res14.bin", "/res140.bin", "/res141.bin", "/res142.bin", "/res143.bin", "/res144.bin", 
        "/res145.bin", "/res146.bin", "/res147.bin", "/res148.bin", "/res149.bin", "/res15.bin", "/res150.bin", "/res151.bin", "/res152.bin", "/res153.bin", 
        "/res154.bin", "/res155.bin", "/res156.bin", "/res157.bin", "/res158.bin", "/res159.bin", "/res16.bin", "/res160.bin", "/res161.bin", "/res162.bin", 
        "/res163.bin", "/res164.bin", "/res165.bin", "/res166.bin", "/res167.bin", "/res168.bin", "/res169.bin", "/res17.bin", "/res170.bin", "/res171.bin", 
        "/res172.bin", "/res173.bin", "/res174.bin", "/res175.bin", "/res176.bin", "/res177.bin", "/res178.bin", "/res179.bin", "/res18.bin", "/res180.bin", 
        "/res181.bin", "/res182.bin", "/res183.bin", "/res184.bin", "/res185.bin", "/res186.bin", "/res187.bin", "/res188.bin", "/res189.bin", "/res19.bin", 
        "/res190.bin", "/res191.bin", "/res192.bin", "/res193.bin", "/res194.bin", "/res195.bin", "/res196.bin", "/res197.bin", "/res198.bin", "/res199.bin", 
        "/res2.bin", "/res20.bin", "/res200.bin", "/res201.bin", "/res202.bin", "/res203.bin", "/res204.bin", "/res205.bin", "/res206.bin", "/res207.bin", 
        "/res208.bin", "/res209.bin", "/res21.bin", "/res210.bin", "/res211.bin", "/res212.bin", "/res213.bin", "/res214.bin", "/res215.bin", "/res216.bin", 
        "/res217.bin", "/res218.bin", "/res219.bin", "/res22.bin", "/res220.bin", "/res221.bin", "/res222.bin", "/res223.bin", "/res224.bin", "/res225.bin", 
        "/res226.bin", "/res227.bin", "/res228.bin", "/res229.bin", "/res23.bin", "/res230.bin", "/res231.bin", "/res232.bin", "/res233.bin", "/res234.bin", 
        "/res235.bin", "/res236.bin", "/res237.bin", "/res238.bin", "/res239.bin", "/res24.bin", "/res240.bin", "/res241.bin", "/res242.bin", "/res243.bin", 
        "/res244.bin", "/res245.bin", "/res246.bin", "/res247.bin", "/res248.bin", "/res249.bin", "/res25.bin", "/res250.bin", "/res251.bin", "/res252.bin", 
        "/res253.bin", "/res254.bin", "/res255.bin", "/res256.bin", "/res26.bin", "/res27.bin", "/res28.bin", "/res29.bin", "/res3.bin", "/res30.bin", 
        "/res31.bin", "/res32.bin", "/res33.bin", "/res34.bin", "/res35.bin", "/res36.bin", "/res37.bin", "/res38.bin", "/res39.bin", "/res4.bin", 
        "/res40.bin", "/res41.bin", "/res42.bin", "/res43.bin", "/res44.bin", "/res45.bin", "/res46.bin", "/res47.bin", "/res48.bin", "/res49.bin", 
        "/res5.bin", "/res50.bin", "/res51.bin", "/res52.bin", "/res53.bin", "/res54.bin", "/res55.bin", "/res56.bin", "/res57.bin", "/res58.bin", 
        "/res59.bin", "/res6.bin", "/res60.bin", "/res61.bin", "/res62.bin", "/res63.bin", "/res64.bin", "/res65.bin", "/res66.bin", "/res67.bin", 
        "/res68.bin", "/res69.bin", "/res7.bin", "/res70.bin", "/res71.bin", "/res72.bin", "/res73.bin", "/res74.bin", "/res75.bin", "/res76.bin", 
        "/res77.bin", "/res78.bin", "/res79.bin", "/res8.bin", "/res80.bin", "/res81.bin", "/res82.bin", "/res83.bin", "/res84.bin", "/res85.bin", 
        "/res86.bin", "/res87.bin", "/res88.bin", "/res89.bin", "/res9.bin", "/res90.bin", "/res91.bin", "/res92.bin", "/res93.bin", "/res94.bin", 
        "/res95.bin", "/res96.bin", "/res97.bin", "/res98.bin", "/res99.bin", "/snd_bg_0.mp3", "/snd_bg_1.mp3", "/snd_correct_answer.mp3", 
        "/snd_incorrect_answer.mp3", "/snd_lets_play.mp3", "/snd_lifeline.mp3", "/snd_phone.wav", "/snd_right.wav", "/snd_start_game.mp3", 
        "/snd_theme.mp3", "/snd_win.mp3", "/snd_wrong.wav", "/splash_glu_strip.png", "/splash_glu_strip_fr.png", "/tfl.png"
    };
    /**
     * Each element is the R.raw constant for the path at the same index in raw_id, so the two
     * arrays must stay the same length and order. Index 0 pairs "/brand0.png" with R.raw.brand0,
     * and the last index pairs "/tfl.png" with R.raw.tfl. Raw resource names drop the leading
     * slash and the file extension, so "/snd_phone.wav" becomes R.raw.snd_phone, and two files
     * that differ only in extension could not both be listed.
     */
    public static final int raw_value[] = {
        R.raw.brand0, R.raw.brand1, R.raw.de, R.raw.endscreen, R.raw.es, R.raw.fr, R.raw.it, R.raw.lang, R.raw.logo, R.raw.logo_de, 
        R.raw.logo_es, R.raw.logo_fr, R.raw.logo_it, R.raw.logo_pt, R.raw.multi, R.raw.play, R.raw.presents, R.raw.pt, R.raw.res0, R.raw.res1, 
        R.raw.res10, R.raw.res100, R.raw.res101, R.raw.res102, R.raw.res103, R.raw.res104, R.raw.res105, R.raw.res106, R.raw.res107, R.raw.res108, 
        R.raw.res109, R.raw.res11, R.raw.res110, R.raw.res111, R.raw.res112, R.raw.res113, R.raw.res114, R.raw.res115, R.raw.res116, R.raw.res117, 
        R.raw.res118, R.raw.res119, R.raw.res12, R.raw.res120, R.raw.res121, R.raw.res122, R.raw.res123, R.raw.res124, R.raw.res125, R.raw.res126, 
        R.raw.res127, R.raw.res128, R.raw.res129, R.raw.res13, R.raw.res130, R.raw.res131, R.raw.res132, R.raw.res133, R.raw.res134, R.raw.res135, 
        R.raw.res136, R.raw.res137, R.raw.res138, R.raw.res139, R.raw.res14, R.raw.res140, R.raw.res141, R.raw.res142, R.raw.res143, R.raw.res144, 
        R.raw.res145, R.raw.res146, R.raw.res147, R.raw.res148, R.raw.res149, R.raw.res15, R.raw.res150, R.raw.res151, R.raw.res152, R.raw.res153, 
        R.raw.res154, R.raw.res155, R.raw.res156, R.raw.res157, R.raw.res158, R.raw.res159, R.raw.res16, R.raw.res160, R.raw.res161, R.raw.res162, 
        R.raw.res163, R.raw.res164, R.raw.res165, R.raw.res166, R.raw.res167, R.raw.res168, R.raw.res169, R.raw.res17, R.raw.res170, R.raw.res171, 
        R.raw.res172, R.raw.res173, R.raw.res174, R.raw.res175, R.raw.res176, R.raw.res177, R.raw.res178, R.raw.res179, R.raw.res18, R.raw.res180, 
        R.raw.res181, R.raw.res182, R.raw.res183, R.raw.res184, R.raw.res185, R.raw.res186, R.raw.res187, R.raw.res188, R.raw.res189, R.raw.res19, 
        R.raw.res190, R.raw.res191, R.raw.res192, R.raw.res193, R.raw.res194, R.raw.res195, R.raw.res196, R.raw.res197, R.raw.res198, R.raw.res199, 
        R.raw.res2, R.raw.res20, R.raw.res200, R.raw.res201, R.raw.res202, R.raw.res203, R.raw.res204, R.raw.res205, R.raw.res206, R.raw.res207, 
        R.raw.res208, R.raw.res209, R.raw.res21, R.raw.res210, R.raw.res211, R.raw.res212, R.raw.res213, R.raw.res214, R.raw.res215, R.raw.res216, 
        R.raw.res217, R.raw.res218, R.raw.res219, R.raw.res22, R.raw.res220, R.raw.res221, R.raw.res222, R.raw.res223, R.raw.res224, R.raw.res225, 
        R.raw.res226, R.raw.res227, R.raw.res228, R.raw.res229, R.raw.res23, R.raw.res230, R.raw.res231, R.raw.res232, R.raw.res233, R.raw.res234, 
        R.raw.res235, R.raw.res236, R.raw.res237, R.raw.res238, R.raw.res239, R.raw.res24, R.raw.res240, R.raw.res241, R.raw.res242, R.raw.res243, 
        R.raw.res244, R.raw.res245, R.raw.res246, R.raw.res247, R.raw.res248, R.raw.res249, R.raw.res25, R.raw.res250, R.raw.res251, R.raw.res252, 
        R.raw.res253, R.raw.res254, R.raw.res255, R.raw.res256, R.raw.res26, R.raw.res27, R.raw.res28, R.raw.res29, R.raw.res3, R.raw.res30, 
        R.raw.res31, R.raw.res32, R.raw.res33, R.raw.res34, R.raw.res35, R.raw.res36, R.raw.res37, R.raw.res38, R.raw.res39, R.raw.res4, 
        R.raw.res40, R.raw.res41, R.raw.res42, R.raw.res43, R.raw.res44, R.raw.res45, R.raw.res46, R.raw.res47, R.raw.res48, R.raw.res49, 
        R.raw.res5, R.raw.res50, R.raw.res51, R.raw.res52, R.raw.res53, R.raw.res54, R.raw.res55, R.raw.res56, R.raw.res57, R.raw.res58, 
        R.raw.res59, R.raw.res6, R.raw.res60, R.raw.res61, R.raw.res62, R.raw.res63, R.raw.res64, R.raw.res65, R.raw.res66, R.raw.res67, 
        R.raw.res68, R.raw.res69, R.raw.res7, R.raw.res70, R.raw.res71, R.raw.res72, R.raw.res73, R.raw.res74, R.raw.res75, R.raw.res76, 
        R.raw.res77, R.raw.res78, R.raw.res79, R.raw.res8, R.raw.res80, R.raw.res81, R.raw.res82, R.raw.res83, R.raw.res84, R.raw.res85, 
        R.raw.res86, R.raw.res87, R.raw.res88, R.raw.res89, R.raw.res9, R.raw.res90, R.raw.res91, R.raw.res92, R.raw.res93, R.raw.res94, 
        R.raw.res95, R.raw.res96, R.raw.res97, R.raw.res98, R.raw.res99, R.raw.snd_bg_0, R.raw.snd_bg_1, R.raw.snd_correct_answer, R.raw.snd_incorrect_answer, R.raw.snd_lets_play, 
        R.raw.snd_lifeline, R.raw.snd_phone, R.raw.snd_right, R.raw.snd_start_game, R.raw.snd_theme, R.raw.snd_win, R.raw.snd_wrong, R.raw.splash_glu_strip, R.raw.splash_glu_strip_fr, R.raw.tfl
    };
}
