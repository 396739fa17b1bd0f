package de.fendazo.sharedlogic.calculations.filter;

public interface IFilter {
}
