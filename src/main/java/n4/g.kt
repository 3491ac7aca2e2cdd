package n4

/**
 * An empty interface; ContractBuilderTest returns anonymous objects of it from a and b.
 */
interface g
