package dynamic.sys.dasSpecs.tierSpec;

/**
 * Algorithm to calculate Tier Property<br/> 
 * For calculating #S, AVG and PERC
 * @see {@link DasSpecTierPropertyAverage}
 *
 */
public class DasSpecTierProperty {

}
