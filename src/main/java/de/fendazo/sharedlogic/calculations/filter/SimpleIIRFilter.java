package de.fendazo.sharedlogic.calculations.filter;

public class SimpleIIRFilter implements IFilter {

}
